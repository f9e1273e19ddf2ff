/*
 * Acts as the launch screen: it hides the title bar, starts crash reporting and shows the start
 * layout under a two-second animation whose listener receives this activity. Both static helpers
 * take the activity as an argument. restoreSession rebuilds the saved subject into the AppContext
 * session, and the saved user too when auto login is on. openNextScreen picks the next screen from
 * stored settings and finishes the splash.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.tencent.bugly.crashreport.CrashReport;
import com.fenvatec.dictionary_zhichengyingyu.R;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.model.UserInfo;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

public class UIStart extends BaseActivity {

	/** Puts the saved subject and, with auto login on, the saved user into the session. */
	static void restoreSession(UIStart start) {
		// The subject is restored only when subject_ename is stored; its name and category keys
		// are read without their own check.
		if (((AppContext) start.getApplicationContext()).hasSetting("subject_ename")) {
			Subject subject = new Subject();
			subject.setName(((AppContext) start.getApplicationContext()).getSetting("subject_name"));
			subject.setEname(((AppContext) start.getApplicationContext()).getSetting("subject_ename"));
			subject.setCateEname(((AppContext) start.getApplicationContext()).getSetting("cate_ename"));
			((AppContext) start.getApplicationContext()).getSession().setSubject(subject);
		}
		if (((AppContext) start.getApplicationContext()).hasSetting("auto_login")
				&& ((AppContext) start.getApplicationContext()).getSetting("auto_login").equals("true")) {
			UserInfo user = new UserInfo();
			user.setUsername(((AppContext) start.getApplicationContext()).getSetting("username"));
			user.setPassword(((AppContext) start.getApplicationContext()).getSetting("password"));
			String rememberPassword = ((AppContext) start.getApplicationContext()).getSetting("remb_pwd");
			// A missing remb_pwd counts as false, and the stored value is compared
			// case-insensitively.
			user.setRememberPassword(rememberPassword == null ? false : rememberPassword.equalsIgnoreCase("true"));
			String autoLogin = ((AppContext) start.getApplicationContext()).getSetting("auto_login");
			// auto_login already equals true at this point, so this flag always ends true.
			user.setAutoLogin(autoLogin == null ? false : autoLogin.equalsIgnoreCase("true"));
			((AppContext) start.getApplicationContext()).getSession().setUser(user);
		}
	}

	/** Opens the first-start guide, the subject list or the subject center. */
	static void openNextScreen(UIStart start) {
		Intent intent = new Intent();
		// On the first launch firsk_start is absent, so the guide opens and the key is written.
		// Every later launch then goes to the subject list or, once a subject is stored, to the
		// subject center.
		if (((AppContext) start.getApplicationContext()).hasSetting("firsk_start")) {
			if (!((AppContext) start.getApplicationContext()).hasSetting("subject_ename")) {
				intent.setClass(start, UISubjectCategory.class);
			} else {
				intent.setClass(start, UISubjectCenter.class);
			}
		} else {
			intent.setClass(start, UIFirstStart.class);
			((AppContext) start.getApplicationContext()).putSetting("firsk_start", "false");
		}
		start.startActivity(intent);
		// Finishing the splash keeps back navigation from returning to it.
		start.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitleBar = false;
		CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
		
		View view = View.inflate(this, R.layout.ui_start, null);
		this.setContentView(view);
		// Opacity stays at 1.0 throughout, so the animation changes nothing visible and only times
		// the 2000 ms wait.
		AlphaAnimation animation = new AlphaAnimation(1.0f, 1.0f);

		animation.setDuration(2000);
		view.startAnimation(animation);
		animation.setAnimationListener(new StartAnimationListener(this));
		
	}
	

}
