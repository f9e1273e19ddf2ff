/*
 * Button handler that closes the UIUpdate screen; which is ignored, so any button bound to it ends
 * the flow.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

/**
 * "暂不更新": closes the update screen without downloading.
 */
final class UpdateLaterListener implements DialogInterface.OnClickListener {

	final UIUpdate update;

	UpdateLaterListener(UIUpdate update) {
		this.update = update;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		update.finish();
	}
}
