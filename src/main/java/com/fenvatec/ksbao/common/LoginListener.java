/*
 * Dismisses the dialog, then starts UILogin with an explicit intent built from the stored context;
 * no task flag is set, so that context must be an Activity.
 */
package com.fenvatec.ksbao.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.fenvatec.ksbao.ui.UILogin;

/** "登录" of the login-needed dialog: opens the login screen. */
final class LoginListener implements DialogInterface.OnClickListener {

	private final Context context;

	LoginListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		context.startActivity(new Intent(context, UILogin.class));
	}
}
