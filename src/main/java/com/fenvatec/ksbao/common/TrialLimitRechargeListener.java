/*
 * Follows the same steps as the full-version button: dismiss, then start UIActivation from the
 * held activity, so the dialog is already closed when the activation screen takes over.
 */
package com.fenvatec.ksbao.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.fenvatec.ksbao.ui.UIActivation;

/**
 * The "立即充值" button of the trial-limit dialog: opens the activation screen, where the user buys or
 * activates the subject.
 */
final class TrialLimitRechargeListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	TrialLimitRechargeListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivity(new Intent(activity, UIActivation.class));
	}
}
