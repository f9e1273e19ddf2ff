/*
 * Greets the logged-in user and lets them log out through LoginService, opening UILogin on
 * success. The user comes from the "user" extra read in onResume, so logout relies on onResume
 * having run first.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.UserInfo;
import com.fenvatec.ksbao.controller.LoginService;
import com.fenvatec.ksbao.controller.UpdateService;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

public class UIUserCenter extends BaseActivity {
	private UpdateService updateManager;
	private LoginService loginService;
	private UserInfo user;
	
	/**
	 * Takes a View, so it can be wired as a click handler; both outcomes name the user held in the
	 * field set by onResume.
	 */
	public void logout(View v) {
		boolean success = loginService.logout();
		if(success) {
			Toast.makeText((AppContext)getApplicationContext(), "Logout Success! - " + user.getUserName(), Toast.LENGTH_LONG).show();
			Intent intent = new Intent((AppContext)getApplicationContext(), UILogin.class);
			startActivity(intent);
		} else {
			Toast.makeText((AppContext)getApplicationContext(), "Logout Error! - " + user.getUserName(), Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_user_center);
		loginService = ((AppContext)getApplicationContext()).getService(LoginService.class);
		updateManager = ((AppContext)getApplicationContext()).getService(UpdateService.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		// Read again on every resume; when the extra is absent, the greeting is not set.
		user = (UserInfo)intent.getSerializableExtra("user");
		if(user != null){
			TextView usernameTextView = (TextView)findViewById(R.id.ui_user_center_username);
			usernameTextView.setText("Hello, " + user.getUserName() + "!");
		}
	}
	

}
