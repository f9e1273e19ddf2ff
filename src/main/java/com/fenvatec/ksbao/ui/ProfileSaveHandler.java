/*
 * Handles the result of the updateUserInfo call that SubmitClickListener starts. It cancels the
 * progress dialog first. Code 1 means saved, -4 runs an action callback, and any other code shows
 * msg.obj as an error text.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.common.CommonHelper;

/**
 * Result of saving the profile from UIPersonalData: on success the session user gets the new
 * nickname and the screen closes.
 */
final class ProfileSaveHandler extends Handler {
	final UIPersonalData data;
	private final String nickname;

	ProfileSaveHandler(UIPersonalData uiPersonalData, String nickname) {
		this.data = uiPersonalData;
		// The nickname that was sent is kept so the session user can be given it on success.
		this.nickname = nickname;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (data.progressDialog != null && data.progressDialog.isShowing()) {
			data.progressDialog.cancel();
		}
		if (msg.what == 1) {
			CommonHelper.showToastText(data.getAppContext(), "保存成功");
			// When there is no session user, nothing is updated, but the screen still closes.
			if (data.getAppContext().getSession().getUser() != null) {
				data.getAppContext().getSession().getUser().setNickName(nickname);
			}
			data.finish();
		} else if (msg.what == -4) {
			((ActionCallback) msg.obj).execute(data.getAppContext());
		} else {
			CommonHelper.showToastText(data.getAppContext(), (String) msg.obj);
		}
	}
}
