package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.content.Intent;
import android.view.View;

/**
 * Settings button: font sizes.
 */
final class MainServerButtonClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainServerButtonClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, Settings.class);
		activity.startActivity(intent);
	}
}
