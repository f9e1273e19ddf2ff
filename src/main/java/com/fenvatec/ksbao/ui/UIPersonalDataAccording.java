/*
 * Shows the signed-in user's profile and avatar, both requested anew in onResume so that changes
 * made on the edit or gender screens appear on return. The profile reply goes through handler to
 * handleMessage, which fills the text rows and keeps the profile for the gender row; the avatar
 * reply goes to avatarHandler. The gender row forwards parts of the kept profile to UIGender as
 * extras.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.controller.AccountService;
import com.fenvatec.ksbao.controller.UserService;
import com.fenvatec.ksbao.model.ProfileData;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

import java.io.File;

/**
 * "个人资料" of the personal centre: shows the profile as the server holds it, with the avatar.
 * "编辑" opens UIPersonalData, the gender row opens UIGender; the profile is read again on return.
 */
public class UIPersonalDataAccording extends BaseActivity {

	private ImageView avatarView;
	private TextView userNameView;
	private TextView nicknameView;
	private TextView genderView;
	private TextView birthdayView;
	private TextView regionView;
	private TextView emailView;
	private TextView telView;
	/**
	 * Last profile received; null until the first successful reply, and the gender row does
	 * nothing while it is null.
	 */
	private ProfileData profile;
	private Handler handler = new ActivityHandler(this);

	/** The avatar arrives here: 1 with the image file, -4 when the user has none. */
	private Handler avatarHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any code other than 1 falls back to the app icon, so a failed load also shows it.
			if (msg.what == 1) {
				avatarView.setImageDrawable(Drawable.createFromPath(((File) msg.obj).getAbsolutePath()));
			} else {
				avatarView.setImageResource(R.drawable.icon);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_personal_data_according);
		getTitleView().setText("个人资料");
		getBackButton().setVisibility(View.VISIBLE);
		avatarView = (ImageView) findViewById(R.id.according_avatar);
		userNameView = (TextView) findViewById(R.id.according_username);
		nicknameView = (TextView) findViewById(R.id.according_nickname);
		genderView = (TextView) findViewById(R.id.according_gender);
		birthdayView = (TextView) findViewById(R.id.according_birthday);
		regionView = (TextView) findViewById(R.id.according_region);
		emailView = (TextView) findViewById(R.id.according_email);
		telView = (TextView) findViewById(R.id.according_tel);
		findViewById(R.id.according_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(UIPersonalDataAccording.this, UIPersonalData.class));
			}
		});
		genderView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (profile == null) {
					return;
				}
				Intent intent = new Intent(UIPersonalDataAccording.this, UIGender.class);
				// Only name, region, e-mail and telephone are passed on; nickname and birthday are
				// not.
				intent.putExtra("username", profile.getUserName());
				intent.putExtra("region", profile.getAddress());
				intent.putExtra("email", profile.getEmail());
				intent.putExtra("tel", profile.getTel());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only after onCreate, so the screen reloads after the edit
		// screens close; the avatar is looked up by the stored username setting.
		getAppContext().getService(AccountService.class).loadUserInfo(handler);
		getAppContext().getService(UserService.class)
				.loadAvatar(getAppContext().getProperty("username"), avatarHandler);
	}

	@Override
	public void handleMessage(Message msg) {
		// Code 1 carries the ProfileData; -4 carries an ActionCallback that is run with the app
		// context.
		if (msg.what == 1) {
			profile = (ProfileData) msg.obj;
			userNameView.setText(profile.getUserName());
			nicknameView.setText(profile.getNickName());
			// Anything but male is shown as 女.
			genderView.setText(profile.isMale() ? "男" : "女");
			birthdayView.setText(profile.getBirthday());
			regionView.setText(profile.getAddress());
			emailView.setText(profile.getEmail());
			telView.setText(profile.getTel());
		} else if (msg.what == -4) {
			((ActionCallback) msg.obj).execute(getAppContext());
		} else {
			// Other codes carry a message text, shown as a toast.
			CommonHelper.showToastText(this, (String) msg.obj);
		}
	}
}
