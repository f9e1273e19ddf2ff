/*
 * Settings button: starts the Settings activity, where the font size radios and the head-word size
 * slider are saved.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.content.Intent;
import android.view.View;

/**
 * Settings button: font sizes.
 */
final class MainSettingsClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainSettingsClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, Settings.class);
		activity.startActivity(intent);
	}
}
