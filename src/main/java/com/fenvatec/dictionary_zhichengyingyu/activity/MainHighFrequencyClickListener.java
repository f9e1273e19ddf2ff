/*
 * High-frequency row: starts HighFrequencyWord with no extras; that screen loads its words by
 * letter itself.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.content.Intent;
import android.view.View;

/**
 * Second row: the high-frequency words.
 */
final class MainHighFrequencyClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainHighFrequencyClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HighFrequencyWord.class);
		activity.startActivity(intent);
	}
}
