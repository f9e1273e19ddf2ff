/*
 * Shows a three-button gender picker. The first two buttons close the screen and send a profile
 * update through the account service, with male set to false or true; the third only closes.
 * onCreate reads the username, region, email and tel extras and fetches the account service, so it
 * must run before any click. The back key also closes the screen, and touch events are left
 * unhandled.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.ProfileData;
import com.fenvatec.ksbao.controller.AccountService;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

public class UIGender extends BaseActivity {

	private Button firstButton;
	private Button secondButton;
	private Button thirdButton;
	AccountService accountService;
	String username, region, email, tel;

	/**
	 * First button: finish() only schedules the close, so updateGender(false) below still runs in
	 * this same call.
	 */
	View.OnClickListener onFirstClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			finish();
			updateGender(false);
		}
	};
	View.OnClickListener onSecondClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			finish();
			updateGender(true);
		}
	};
	View.OnClickListener onThirdClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			finish();
		}
	};

	/**
	 * Builds a ProfileData in which only the chosen gender is set and every other field is set to
	 * null. It passes that to accountService together with an UpdateUserInfoCallback bound to this
	 * activity.
	 */
	private void updateGender(boolean male) {
		UpdateUserInfoCallback callback = new UpdateUserInfoCallback(this);
		String info = username + "/" + region + "/1992-01-10/" + male + "/"
				+ email + "/" + tel;
		ProfileData profile = new ProfileData();
		profile.setUsername(null);
		profile.setRegion(null);
		profile.setMale(male);
		profile.setEmail(null);
		profile.setTel(null);
		accountService.updateUserInfo(profile, callback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		showTitleBar = false;
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView and throws if a feature is
		// requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_gender);
		accountService = ((AppContext) getApplicationContext()).getService(AccountService.class);

		firstButton = (Button) findViewById(R.id.ui_gender_1btn);
		firstButton.setOnClickListener(onFirstClickListener);

		secondButton = (Button) findViewById(R.id.ui_gender_btn);
		secondButton.setOnClickListener(onSecondClickListener);

		thirdButton = (Button) findViewById(R.id.ui_gender_2btn);
		thirdButton.setOnClickListener(onThirdClickListener);
		// Each field comes from an extra, and a missing extra leaves that field null.
		Intent intent = getIntent();
		username = intent.getStringExtra("username");
		region = intent.getStringExtra("region");
		region = intent.getStringExtra("region");
		email = intent.getStringExtra("email");
		tel = intent.getStringExtra("tel");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means holding the back key closes the screen only once.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

			finish();
		}
		// Returning true marks every key-down as handled, so keys other than back do nothing on
		// this screen.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
