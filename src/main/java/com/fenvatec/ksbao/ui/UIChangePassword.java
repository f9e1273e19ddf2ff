/*
 * Changes the logged-in user's password. onCreate puts a PasswordTextWatcher on the old field, one
 * shared PasswordMatchWatcher on both the new and confirm fields, and a PasswordSubmitListener on
 * submit, each built with this activity. The three valid flags, the hint views and loadingDialog
 * are the state these helpers and handleMessage share. On a successful reply the new password is
 * saved and the user is sent back to log in.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.controller.LoginService;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

/**
 * Change password: the old password is checked as it is typed (PasswordTextWatcher), the new one
 * and its confirmation must match with at least 6 characters (PasswordMatchWatcher), and the
 * submit button (PasswordSubmitListener) sends the change once all three are valid.
 */
public class UIChangePassword extends BaseActivity {

	/**
	 * The fields are package-private, so the helper classes built with this activity can read and
	 * set them.
	 */
	EditText oldPasswordInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;
	TextView oldPasswordHint;
	TextView newPasswordHint;
	TextView confirmPasswordHint;
	boolean oldPasswordValid;
	boolean newPasswordValid;
	boolean confirmPasswordValid;
	ProgressDialog loadingDialog;
	LoginService loginService;
	Handler requestHandler = new ActivityHandler(this);

	/**
	 * Puts text into the hint line under a field (shown only when there is text) and the icon at
	 * the right end of the field.
	 */
	static void showHint(String text, int drawableRes, TextView hint, EditText edit) {
		hint.setText(text);
		// Blank or whitespace-only text hides the hint line with GONE, so it takes no space. For
		// example, " " hides it while "too short" shows it.
		hint.setVisibility(text.trim().length() == 0 ? View.GONE : View.VISIBLE);
		// drawableRes goes in the right-hand slot only; 0 leaves the field without an icon.
		edit.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
	}

	void showInputError(String text, int drawableRes, TextView hint, EditText edit) {
		showHint(text, drawableRes, hint, edit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_change_password);
		getTitleView().setText("修改密码");
		getBackButton().setVisibility(View.VISIBLE);
		loginService = getAppContext().getService(LoginService.class);

		oldPasswordInput = (EditText) findViewById(R.id.change_password_old);
		newPasswordInput = (EditText) findViewById(R.id.change_password_new);
		confirmPasswordInput = (EditText) findViewById(R.id.change_password_confirm);
		oldPasswordHint = (TextView) findViewById(R.id.change_password_old_hint);
		newPasswordHint = (TextView) findViewById(R.id.change_password_new_hint);
		confirmPasswordHint = (TextView) findViewById(R.id.change_password_confirm_hint);

		oldPasswordInput.addTextChangedListener(new PasswordTextWatcher(this));
		PasswordMatchWatcher watcher = new PasswordMatchWatcher(this);
		newPasswordInput.addTextChangedListener(watcher);
		confirmPasswordInput.addTextChangedListener(watcher);
		findViewById(R.id.change_password_submit).setOnClickListener(new PasswordSubmitListener(this));
	}

	@Override
	public void handleMessage(Message msg) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (msg.what == 1) {
			CommonHelper.showToastText(this, "密码修改成功，请重新登录");
			// The new password is read from the field only after the reply, so the field must
			// still hold it on success. It is saved under "password", and UILogin opens with
			// clearPass true.
			getAppContext().saveSetting("password", newPasswordInput.getText().toString());
			Intent intent = new Intent(this, UILogin.class);
			intent.putExtra("clearPass", true);
			startActivity(intent);
			finish();
		} else if (msg.what == -4) {
			((ActionCallback) msg.obj).execute(getAppContext());
		} else {
			CommonHelper.showToastText(this, (String) msg.obj);
		}
	}
}
