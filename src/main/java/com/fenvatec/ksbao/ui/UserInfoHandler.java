/*
 * Shows the fetched profile's nickname on the personal center and copies it into the session user;
 * -4 runs the ActionCallback in msg.obj, and other codes toast msg.obj as text.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.model.ProfileData;

final class UserInfoHandler extends Handler {
	final UIPersonalCenter center;

	UserInfoHandler(UIPersonalCenter uiPersonalCenter) {
		this.center = uiPersonalCenter;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			ProfileData profile = (ProfileData) msg.obj;
			// 设置用户昵称
			if (profile.getNickName() != null
					&& !profile.getNickName().equals("null")
					&& !profile.getNickName().equals("")) {
				this.center.nameView.setText(profile.getNickName());
			} else {
				this.center.nameView.setText("NEWUSER");
			}
			// The session nickname is read back from nameView, so a null, empty or literal "null"
			// nickname is stored as NEWUSER too.
			center.getAppContext().getSession().getUser()
					.setNickName(center.nameView.getText().toString());
		} else if (msg.what == -4) {
			((ActionCallback) msg.obj)
					.execute(center.getAppContext());
		} else {
			CommonHelper.showToastText(center.getAppContext(), (String) msg.obj);
		}
	}
}
