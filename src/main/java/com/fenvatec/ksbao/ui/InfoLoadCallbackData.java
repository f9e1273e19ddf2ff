/*
 * Handles the profile load result. Code 1 carries a ProfileData that fills the form, -4 carries an
 * action callback, and any other code carries an error text. The progress dialog is cancelled
 * after every result.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.model.ProfileData;

/**
 * Fills the edit form of UIPersonalData with the profile loaded from the server.
 */
final class InfoLoadCallbackData extends Handler {
	final UIPersonalData data;

	InfoLoadCallbackData(UIPersonalData uiPersonalData) {
		this.data = uiPersonalData;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			ProfileData profile = (ProfileData) msg.obj;
			data.nameView.setText(profile.getUserName());
			// The literal text "null" counts as no nickname, so the field keeps its content.
			if (profile.getNickName() != null && !profile.getNickName().equals("null")) {
				data.nicknameEdit.setText(profile.getNickName());
			}
			if (profile.isMale()) {
				data.selectMale();
			} else {
				data.selectFemale();
			}
			// region is taken even when null. Only the birthday is checked.
			data.region = profile.getAddress();
			String birthday = profile.getBirthday();
			// Only a yyyy-mm-dd string is used. For example, "1990-05-07" gives year 1990, month 5
			// and day 7. Any other form leaves the stored birthday and its fields unchanged.
			if (birthday != null && birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
				data.birthday = birthday;
				data.birthYear = Integer.parseInt(birthday.substring(0, 4));
				data.birthMonth = Integer.parseInt(birthday.substring(5, 7));
				data.birthDay = Integer.parseInt(birthday.substring(8, 10));
				data.birthdayView.setText(birthday);
			}
		} else if (msg.what == -4) {
			((ActionCallback) msg.obj).execute(data.getAppContext());
		} else {
			CommonHelper.showToastText(data.getAppContext(), (String) msg.obj);
		}
		// This runs last, whatever the result.
		if (data.progressDialog != null && data.progressDialog.isShowing()) {
			data.progressDialog.cancel();
		}
	}
}
