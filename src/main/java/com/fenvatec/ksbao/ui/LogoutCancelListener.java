/*
 * Negative button of the logout confirmation built by PersonalCenterClickListener; it only
 * dismisses the dialog, so the session and the current screen stay as they are.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class LogoutCancelListener implements
		android.content.DialogInterface.OnClickListener {
	final PersonalCenterClickListener owner;

	LogoutCancelListener(PersonalCenterClickListener personalCenterClickListener) {
		this.owner = personalCenterClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
