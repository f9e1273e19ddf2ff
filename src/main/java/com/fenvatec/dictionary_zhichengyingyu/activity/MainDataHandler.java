/*
 * UI-thread receiver for MainActivity's background count reads. Any message refreshes the count
 * labels and closes the wait dialog if it is still open.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the counts read in the background and closes the wait dialog.
 */
final class MainDataHandler extends Handler {
	final MainActivity activity;

	MainDataHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.updateCountTexts();
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}
