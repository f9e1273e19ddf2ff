/*
 * Login screen. On create it fills the username from app properties, plus the password when
 * "remb_pwd" is "true". It then looks up the user for the typed name and shows either a nickname
 * and exam hint or a not-exists message, repeating the lookup on every username edit. login shows
 * a loading dialog and hands a UserInfo to loginService with a LoginResultHandler. finish can also
 * reopen the subject center, and it refreshes it each time.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.UserInfo;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.common.ImgRightEditText;
import com.fenvatec.ksbao.controller.LoginService;
import com.fenvatec.ksbao.controller.UserService;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

public class UILogin extends BaseActivity {

	private LoginService loginService;
	private UserService userService;
	private TextView forgetPasswordView;
	private TextView registerView;
	private TextView hintView;

	ProgressDialog progressDialog;

	/**
	 * 用户名文本框
	 * */
	ImgRightEditText usernameEdit;

	/**
	 * 密码文本框
	 * */
	ImgRightEditText passwordEdit;

	/**
	 * 用户名图标
	 * */
	ImageView usernameIcon;

	/**
	 * 清空用户名按钮
	 * */
	ImageView clearUsernameIcon;

	/**
	 * 清空密码按钮
	 * */
	ImageView clearPasswordIcon;

	/**
	 * Shared by both clear icons; the clicked view's id decides which field is emptied.
	 */
	private View.OnClickListener clearClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.ui_login_username_clear) {
				usernameEdit.setText("");
			} else {
				if (id == R.id.ui_login_password_clear) {
					passwordEdit.setText("");
				}
			}
		}
	};
	/**
	 * The forget-password link opens UIForgetPwd. Any other non-null view, which here can only be
	 * the register link, opens UIRegister.
	 */
	View.OnClickListener linkClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = null;
			if (v == forgetPasswordView) {
				intent = new Intent(UILogin.this, UIForgetPwd.class);
				startActivity(intent);
			} else {
				if (v == null)
					return;
				intent = new Intent(UILogin.this, UIRegister.class);
				startActivity(intent);
			}
		}
	};

	/**
	 * Sends the current username, untrimmed, to the user service. On success with a user, the hint
	 * turns gray and reads nickname, comma, exam name and the trainee suffix. On success with null
	 * it is only made visible and keeps its earlier text. notExist shows the not-exists string in
	 * red.
	 */
	public final void fetchUserInfo() {
		String username = usernameEdit.getText().toString();
		userService.fetchUserInfo(username, new UserService.UserFetchCallback() {

			@Override
			public void success(UserInfo user) {
				if (user != null) {
					hintView.setTextColor(Color.GRAY);
					hintView.setText(user.getNickName() + ","
							+ user.getExam().getName() + "学员");
				}
				hintView.setVisibility(View.VISIBLE);
			}

			@Override
			public void notExist() {
				hintView.setText(R.string.username_notexists);
				hintView.setTextColor(Color.RED);
				hintView.setVisibility(View.VISIBLE);
			}

		});
	}

	public final void login() {
		// When CommonHelper.checkNetwork fails, this method does nothing at all, not even the
		// toast below.
		if (CommonHelper.checkNetwork(this)) {
			// No network (NETTYPE_NONE) shows the toast instead of logging in.
			if (((AppContext) this.getApplicationContext()).getNetworkType() != AppContext.NETTYPE_NONE) {
				progressDialog = CommonHelper.showLoadingDialog(this);
				// Username and password are trimmed here, while fetchUserInfo sends the raw text.
				// Remember-password and auto-login are always switched on.
				UserInfo userInfo = new UserInfo();
				userInfo.setUsername(usernameEdit.getText().toString().trim());
				userInfo.setPassword(passwordEdit.getText().toString().trim());
				userInfo.setRememberPassword(true);
				userInfo.setAutoLogin(true);

				LoginResultHandler loginResultHandler = new LoginResultHandler(
						this, userInfo);
				loginService.login(userInfo, loginResultHandler);

			} else {
				CommonHelper.showToastText(this, "没有网络");
			}
		}
	}

	/**
	 * super.finish runs first. The subject center is started only when the launching intent had
	 * "toHome" set to true, but CommonHelper refreshes and reloads it on every finish.
	 */
	@Override
	public void finish() {
		super.finish();
		if(this.getIntent().getBooleanExtra("toHome", false)) {
			Intent intent = new Intent(this, UISubjectCenter.class);
			startActivity(intent);
		}
		CommonHelper.refreshSubjectCenter();
		CommonHelper.reloadSubjectCenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitleBar = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_login);
		loginService = ((AppContext) this.getApplicationContext()).getService(LoginService.class);
		userService = ((AppContext)this.getApplicationContext()).getService(UserService.class);
		usernameIcon = (ImageView) findViewById(R.id.ui_login_username_icon);
		forgetPasswordView = (TextView) findViewById(R.id.forget_password);
		// Html.fromHtml with a u tag renders the link texts underlined.
		forgetPasswordView.setText(Html.fromHtml("<u>" + "找回密码" + "</u>"));
		forgetPasswordView.setOnClickListener(linkClickListener);
		registerView = (TextView) findViewById(R.id.regest_immediately);
		registerView.setText(Html.fromHtml("<u>" + "注    册" + "</u>"));
		registerView.setOnClickListener(linkClickListener);
		findViewById(R.id.ui_login_button).setOnClickListener(new LoginClickListener(this));
		usernameEdit = (ImgRightEditText) findViewById(R.id.ui_login_username);
		passwordEdit = (ImgRightEditText) findViewById(R.id.ui_login_password);
		clearUsernameIcon = ((ImageView) findViewById(R.id.ui_login_username_clear));
		clearUsernameIcon.setOnClickListener(clearClickListener);
		clearPasswordIcon = ((ImageView) findViewById(R.id.ui_login_password_clear));
		clearPasswordIcon.setOnClickListener(clearClickListener);
		// Each clear icon is visible only while its own field has focus.
		passwordEdit
				.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							clearPasswordIcon.setVisibility(View.VISIBLE);
							return;
						} else {
							clearPasswordIcon.setVisibility(View.GONE);
							return;
						}
					}
				});
		usernameEdit
				.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							clearUsernameIcon.setVisibility(View.VISIBLE);
							return;
						} else {
							clearUsernameIcon.setVisibility(View.GONE);
							return;
						}

					}
				});
		hintView = (TextView) findViewById(R.id.ui_login_nickname_hint);
		// containsProperty is checked before getProperty, and "remb_pwd" is compared with the
		// literal string "true".
		if ((((AppContext) this.getApplicationContext()).containsProperty("username"))) {
			usernameEdit.setText(((AppContext) this.getApplicationContext())
					.getProperty("username"));
			if (((AppContext) this.getApplicationContext()).containsProperty("remb_pwd")
					&& ((AppContext) this.getApplicationContext()).getProperty(
							"remb_pwd").equals("true"))
				passwordEdit.setText(((AppContext) this.getApplicationContext())
						.getProperty("password"));
		}

		// The lookup for the prefilled, or empty, username runs here before the text watcher is
		// attached. Because of that order, the setText calls above do not also trigger a lookup.
		fetchUserInfo();

		// Tapping the hint hides it and clears the username; through the watcher, that starts a
		// new lookup with an empty name.
		hintView.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hintView.setVisibility(View.GONE);
				usernameEdit.setText("");
			}
		});

		usernameEdit.addTextChangedListener(new android.text.TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every change, including each typed character, starts a new lookup.
				fetchUserInfo();
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The "clearPass" extra empties the password on every resume, overriding a remembered one.
		if (getIntent().getBooleanExtra("clearPass", false))
			passwordEdit.setText("");
	}

}
