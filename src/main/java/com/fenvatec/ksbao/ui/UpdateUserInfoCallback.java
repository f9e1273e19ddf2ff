/*
 * Handler that reports the outcome of a gender update through the application context. A what of 1
 * toasts success, -4 runs the ActionCallback carried in obj, and any other code shows obj as the
 * error text.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.common.CommonHelper;

/**
 * Result of the gender change sent by UIGender. UIGender has already closed when this runs, so it
 * only tells the user through the application context.
 */
final class UpdateUserInfoCallback extends Handler {
	final UIGender gender;

	UpdateUserInfoCallback(UIGender uiGender) {
		this.gender = uiGender;
	}

	@Override
	public final void handleMessage(Message msg) {
		AppContext app = (AppContext) gender.getApplicationContext();
		if (msg.what == 1) {
			CommonHelper.showToastText(app, "修改成功");
		} else if (msg.what == -4) {
			((ActionCallback) msg.obj).execute(app);
		} else {
			CommonHelper.showToastText(app, (String) msg.obj);
		}
	}
}
