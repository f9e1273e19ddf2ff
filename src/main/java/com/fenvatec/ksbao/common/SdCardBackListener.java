/*
 * Always dismisses first; whether the screen is also left depends on the context type checked
 * below.
 */
package com.fenvatec.ksbao.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/** "返回" of the no-SD-card dialog: closes it and leaves the screen. */
final class SdCardBackListener implements DialogInterface.OnClickListener {

	private final Context context;

	SdCardBackListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// With a context that is not an Activity there is nothing to finish, so only the dialog
		// closes.
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}
}
