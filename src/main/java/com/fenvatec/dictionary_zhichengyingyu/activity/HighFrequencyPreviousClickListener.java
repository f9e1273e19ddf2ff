/*
 * Previous button of the high-frequency screen: moves one word back and redraws; at index 0 it
 * does nothing.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class HighFrequencyPreviousClickListener implements View.OnClickListener {
	final HighFrequencyWord activity;

	HighFrequencyPreviousClickListener(HighFrequencyWord activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.index > 0) {
			activity.index--;
			activity.showCurrentWord();
		}
	}
}
