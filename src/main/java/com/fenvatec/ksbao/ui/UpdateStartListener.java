/*
 * Button handler that starts the update. It reads the network type from the application context,
 * downloads directly on Wi-Fi and otherwise hands off to UIUpdate's confirmation step.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.model.UpdateInfo;

/**
 * "开始更新": downloads at once on Wi-Fi; on a mobile network it first asks whether to go on.
 */
final class UpdateStartListener implements DialogInterface.OnClickListener {

	final UIUpdate update;

	private final UpdateInfo updateInfo;

	UpdateStartListener(UIUpdate update, UpdateInfo updateInfo) {
		this.update = update;
		this.updateInfo = updateInfo;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Any network type other than Wi-Fi goes through confirmation first.
		if (((AppContext) update.getApplicationContext()).getNetworkType() == AppContext.NETTYPE_WIFI) {
			update.startDownload(updateInfo);
		} else {
			update.confirmContinueDownload(updateInfo);
		}
	}
}
