/*
 * Negative button of the mobile-data dialog. Finishing the update activity ends the update flow
 * without startDownload being called.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

/**
 * "否 on the mobile-data question": closes the update screen without downloading.
 */
final class ContinueCancelListener implements DialogInterface.OnClickListener {

	final UIUpdate update;

	ContinueCancelListener(UIUpdate update) {
		this.update = update;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		update.finish();
	}
}
