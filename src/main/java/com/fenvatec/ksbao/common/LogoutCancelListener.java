/*
 * Holds no state, so one instance can serve any dialog; dismissing is its only effect.
 */
package com.fenvatec.ksbao.common;

import android.content.DialogInterface;

/** Cancel of a confirmation dialog: only closes it. */
final class LogoutCancelListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
