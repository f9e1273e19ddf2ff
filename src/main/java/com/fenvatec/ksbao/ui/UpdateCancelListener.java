/*
 * Closes the UIUpdate screen when its update question is cancelled, so dismissing the dialog ends
 * the update flow with no download started.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

/**
 * Cancelling the update question closes the update screen without downloading.
 */
final class UpdateCancelListener implements DialogInterface.OnCancelListener {

	final UIUpdate update;

	UpdateCancelListener(UIUpdate update) {
		this.update = update;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		update.finish();
	}
}
