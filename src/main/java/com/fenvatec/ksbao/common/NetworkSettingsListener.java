/*
 * Dismisses the dialog, then starts the platform's wireless settings action from the stored
 * context; startActivity returns no result, so nothing here learns whether the user connected.
 */
package com.fenvatec.ksbao.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** "设置网络" of the offline dialog: opens the system's wireless settings. */
final class NetworkSettingsListener implements DialogInterface.OnClickListener {

	private final Context context;

	NetworkSettingsListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
