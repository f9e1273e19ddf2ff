/*
 * Validates the form, then places a temporary UserInfo with the new name and password in the
 * session and sends a ProfileData with name, nickname and e-mail to AccountService.register; the
 * reply comes to handleMessage. handleMessage always puts the earlier session user back first,
 * whatever the result. On success the name is stored as the username setting and copied into a
 * live login screen, whose password field is cleared.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.ServiceLocator;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.controller.AccountService;
import com.fenvatec.ksbao.model.ProfileData;
import com.fenvatec.ksbao.model.UserInfo;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

/**
 * Registration, opened from the login screen's "注册" link. The account's name and password go to
 * the server through the session user (AccountRequest.register reads them there), the nickname and
 * e-mail through the profile. On success the login screen gets the new name.
 */
public class UIRegister extends BaseActivity {

	private EditText usernameEdit;
	private EditText passwordEdit;
	private EditText confirmEdit;
	private EditText nicknameEdit;
	private EditText emailEdit;
	private ProgressDialog progressDialog;
	/**
	 * Kept from register for the success path in handleMessage.
	 */
	private String username;
	/**
	 * Session user from before registration; restored on every reply.
	 */
	private UserInfo previousUser;
	private Handler handler = new ActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_register);
		getTitleView().setText("注册");
		getBackButton().setVisibility(View.VISIBLE);
		usernameEdit = (EditText) findViewById(R.id.register_username);
		passwordEdit = (EditText) findViewById(R.id.register_password);
		confirmEdit = (EditText) findViewById(R.id.register_confirm);
		nicknameEdit = (EditText) findViewById(R.id.register_nickname);
		emailEdit = (EditText) findViewById(R.id.register_email);
		findViewById(R.id.register_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				register();
			}
		});
	}

	final void register() {
		username = usernameEdit.getText().toString().trim();
		// The password is not trimmed, so a leading or trailing space is caught by the space check
		// below.
		String password = passwordEdit.getText().toString();
		if (username.length() == 0) {
			CommonHelper.showToastText(this, "用户名不能为空");
			return;
		}
		// The name is already trimmed, so only inner spaces reach this check, e.g. "ab c".
		if (username.contains(" ") || password.contains(" ")) {
			CommonHelper.showToastText(this, "不可以有空格");
			return;
		}
		// The same rule as PasswordMatchWatcher: equal, and at least 6 characters.
		if (!password.equals(confirmEdit.getText().toString()) || password.length() < 6) {
			CommonHelper.showToastText(this, "两次输入的密码须一致，且不少于6位");
			return;
		}
		if (!CommonHelper.checkNetwork(this)) {
			return;
		}
		UserInfo user = new UserInfo();
		user.setUsername(username);
		user.setPassword(password);
		previousUser = getAppContext().getSession().getUser();
		getAppContext().getSession().setUser(user);

		ProfileData profile = new ProfileData();
		profile.setUsername(username);
		profile.setNickName(nicknameEdit.getText().toString().trim());
		profile.setEmail(emailEdit.getText().toString().trim());
		progressDialog = CommonHelper.showSubmittingDialog(this);
		// The dialog and the session swap both stay in place until handleMessage runs.
		getAppContext().getService(AccountService.class).register(profile, handler);
	}

	@Override
	public void handleMessage(Message msg) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The session user was only the carrier of the new name and password.
		getAppContext().getSession().setUser(previousUser);
		if (msg.what == 1) {
			CommonHelper.showToastText(this, "注册成功");
			getAppContext().saveSetting("username", username);
			// getActivity yields null when no login screen is registered, and then only the stored
			// setting carries the new name.
			UILogin login = (UILogin) ServiceLocator.getActivity(UILogin.class);
			if (login != null) {
				login.usernameEdit.setText(username);
				login.passwordEdit.setText("");
			}
			// Finishes only on success; on failure the form stays open for another try.
			finish();
		} else if (msg.what == -4) {
			((ActionCallback) msg.obj).execute(getAppContext());
		} else {
			CommonHelper.showToastText(this, (String) msg.obj);
		}
	}
}
