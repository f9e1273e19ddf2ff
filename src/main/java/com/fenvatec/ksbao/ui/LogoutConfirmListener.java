/*
 * Positive button of the logout confirmation: looks up the running UISubjectCenter through
 * ServiceLocator, logs out through it if one is registered, then closes the personal center.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

import com.fenvatec.ksbao.ServiceLocator;

final class LogoutConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final PersonalCenterClickListener owner;

	LogoutConfirmListener(PersonalCenterClickListener personalCenterClickListener) {
		this.owner = personalCenterClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		ServiceLocator.getInstance();
		UISubjectCenter uiSubjectCenter = (UISubjectCenter) ServiceLocator
				.getActivity(UISubjectCenter.class);
		if (uiSubjectCenter != null)
			uiSubjectCenter.logout();
		// Finishing happens even when no UISubjectCenter was found.
		this.owner.center.finish();
	}
}
