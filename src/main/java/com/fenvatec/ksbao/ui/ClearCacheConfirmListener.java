/*
 * Runs on the positive button of the dialog that ClearCacheListener shows. It empties the file
 * cache through CacheUtils and the app context's own in-memory cache, then confirms with a toast.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.util.CacheUtils;

/**
 * Confirmed clear cache: the cache files and the in-memory cache go.
 */
final class ClearCacheConfirmListener implements DialogInterface.OnClickListener {

	final UISoftwareSetup setup;

	ClearCacheConfirmListener(UISoftwareSetup setup) {
		this.setup = setup;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Both calls are needed for a full clear, because the files and the in-memory cache are
		// kept apart.
		CacheUtils.clearCache(UISoftwareSetup.getAppContext(setup));
		UISoftwareSetup.getAppContext(setup).clearCache();
		CommonHelper.showToastText(setup, "缓存已清除");
	}
}
