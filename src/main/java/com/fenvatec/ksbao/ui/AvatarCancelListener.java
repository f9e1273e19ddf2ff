/*
 * Dismisses the dialog and does nothing else; no picture is picked or taken, and the avatar stays
 * as it was.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

/**
 * "取消" of the avatar source dialog: only closes it.
 */
final class AvatarCancelListener implements DialogInterface.OnClickListener {
	final UIPersonalData data;

	AvatarCancelListener(UIPersonalData uiPersonalData) {
		this.data = uiPersonalData;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
