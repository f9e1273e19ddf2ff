/*
 * Shows a yes/no dialog before clearing the cache. Only the positive button, handled by
 * ClearCacheConfirmListener, clears anything.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.view.View;

import com.fenvatec.ksbao.R;

/**
 * The clear cache row: asks first.
 */
final class ClearCacheListener implements View.OnClickListener {

	final UISoftwareSetup setup;

	ClearCacheListener(UISoftwareSetup setup) {
		this.setup = setup;
	}

	@Override
	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(setup);
		builder.setTitle("清除缓存");
		builder.setMessage("确定要清除缓存吗？");
		builder.setPositiveButton(R.string.ok, new ClearCacheConfirmListener(setup));
		// A null listener makes the cancel button only close the dialog.
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}
}
