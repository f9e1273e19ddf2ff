/*
 * Collects a user name and e-mail, checks them locally, and sends them to
 * AccountService.findPassword with this screen's handler. Whatever the service posts back arrives
 * in handleMessage, which closes the progress dialog and shows the text. Local errors and the
 * server's answer both go through show, so they appear the same way: in the result view and as a
 * toast.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.controller.AccountService;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

/**
 * Password recovery, opened from the login screen's "找回密码" link: the account's name and e-mail
 * go to the server, which checks them against the account; its answer is shown.
 */
public class UIForgetPwd extends BaseActivity {

	private EditText usernameEdit;
	private EditText emailEdit;
	private TextView resultView;
	private ProgressDialog progressDialog;
	/**
	 * Passed to the service so its reply is delivered to handleMessage on this screen.
	 */
	private Handler handler = new ActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_forget_pwd);
		getTitleView().setText("找回密码");
		getBackButton().setVisibility(View.VISIBLE);
		usernameEdit = (EditText) findViewById(R.id.forget_pwd_username);
		emailEdit = (EditText) findViewById(R.id.forget_pwd_email);
		resultView = (TextView) findViewById(R.id.forget_pwd_result);
		findViewById(R.id.forget_pwd_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	/**
	 * Stops at the first missing field, or silently when checkNetwork fails; only after all checks
	 * pass does it open the dialog that handleMessage later closes.
	 */
	final void submit() {
		String username = usernameEdit.getText().toString().trim();
		String email = emailEdit.getText().toString().trim();
		if (username.length() == 0) {
			show("请输入用户名");
			return;
		}
		if (email.length() == 0) {
			show("请输入注册时填写的邮箱");
			return;
		}
		if (!CommonHelper.checkNetwork(this)) {
			return;
		}
		progressDialog = CommonHelper.showSubmittingDialog(this);
		getAppContext().getService(AccountService.class).findPassword(username, email, handler);
	}

	private void show(String text) {
		resultView.setText(text);
		resultView.setVisibility(View.VISIBLE);
		CommonHelper.showToastText(this, text);
	}

	@Override
	public void handleMessage(Message msg) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// String.valueOf keeps a null reply from throwing; such a reply is shown as the text null.
		show(String.valueOf(msg.obj));
	}
}
