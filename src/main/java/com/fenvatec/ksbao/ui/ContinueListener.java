/*
 * Positive button of the mobile-data dialog: it starts the download for the update info captured
 * when the dialog was built.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

import com.fenvatec.ksbao.model.UpdateInfo;

/**
 * "继续": downloads over the mobile network after all.
 */
final class ContinueListener implements DialogInterface.OnClickListener {

	final UIUpdate update;

	private final UpdateInfo updateInfo;

	ContinueListener(UIUpdate update, UpdateInfo updateInfo) {
		this.update = update;
		// updateInfo is fixed at construction, so the download uses the update the dialog was
		// shown for.
		this.updateInfo = updateInfo;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		update.startDownload(updateInfo);
	}
}
