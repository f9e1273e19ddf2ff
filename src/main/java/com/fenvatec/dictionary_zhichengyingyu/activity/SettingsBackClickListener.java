/*
 * Back button of the settings screen: closes the activity.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class SettingsBackClickListener implements View.OnClickListener {
	final Settings activity;

	SettingsBackClickListener(Settings activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
