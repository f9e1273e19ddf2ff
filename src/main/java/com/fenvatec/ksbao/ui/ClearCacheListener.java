package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.view.View;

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
		builder.setPositiveButton(2131099729, new ClearCacheConfirmListener(setup));
		builder.setNegativeButton(2131099730, null);
		builder.show();
	}
}
