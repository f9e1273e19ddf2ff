/*
 * Confirms the abort. The update manager's cancel runs before finish, so the download is told to
 * stop before the screen goes.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

/**
 * "是" on "中止下载": stops the download and closes the update screen.
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {

	final UIUpdate update;

	ExitConfirmListener(UIUpdate update) {
		this.update = update;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		update.updateManager.cancel();
		update.finish();
	}
}
