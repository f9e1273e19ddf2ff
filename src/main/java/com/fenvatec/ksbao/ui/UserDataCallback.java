/*
 * Handler for the avatar load of UIPersonalData that writes straight into the activity's
 * avatarView. It runs on the thread whose Looper was current when it was created.
 */
package com.fenvatec.ksbao.ui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;

import java.io.File;

/**
 * Shows the loaded avatar on UIPersonalData: what 1 carries the image file, -4 means the user has
 * no avatar yet (the default icon is shown).
 */
final class UserDataCallback extends Handler {
	final UIPersonalData data;

	UserDataCallback(UIPersonalData uiPersonalData) {
		this.data = uiPersonalData;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			// Drawable.createFromPath returns null for a file it can't decode, and that leaves the
			// view empty.
			Drawable drawable = Drawable.createFromPath(((File) msg.obj).getAbsolutePath());
			data.avatarView.setImageDrawable(drawable);
		} else if (msg.what == -4) {
			data.avatarView.setImageResource(R.drawable.icon);
		} else {
			// Any other code carries an error text in obj.
			CommonHelper.showToastText(data.getAppContext(), (String) msg.obj);
		}
	}
}
