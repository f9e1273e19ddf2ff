/*
 * Updates the personal center avatar from a background result: code 1 loads the image from the
 * File in msg.obj, -4 falls back to the app icon, and any other code toasts msg.obj as text.
 */
package com.fenvatec.ksbao.ui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;

import java.io.File;

final class AvatarLoadHandler extends Handler {
	final UIPersonalCenter center;

	AvatarLoadHandler(UIPersonalCenter uiPersonalCenter) {
		this.center = uiPersonalCenter;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			this.center.avatarView.setImageDrawable(Drawable
					.createFromPath(((File) msg.obj).getAbsolutePath()));
		} else if (msg.what == -4) {
			this.center.avatarView.setImageResource(R.drawable.icon);
		} else {
			CommonHelper.showToastText(center.getAppContext(), (String) msg.obj);
		}
		// Runs after every branch, so the progress dialog closes whatever the outcome.
		if (this.center.progressDialog.isShowing())
			this.center.progressDialog.cancel();
	}
}
