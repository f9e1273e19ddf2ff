/*
 * Covers cancelling the mobile-data dialog, for example with the back key, which the button
 * listeners do not see. It finishes the update screen.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

/**
 * Cancelling the mobile-data question closes the update screen without downloading.
 */
final class ContinueDismissListener implements DialogInterface.OnCancelListener {

	final UIUpdate update;

	ContinueDismissListener(UIUpdate update) {
		this.update = update;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		update.finish();
	}
}
