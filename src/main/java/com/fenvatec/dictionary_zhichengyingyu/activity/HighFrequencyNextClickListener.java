/*
 * Next button of the high-frequency screen: moves one word forward and redraws, and stays put at
 * the last word, e.g. index 4 of 5 words.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class HighFrequencyNextClickListener implements View.OnClickListener {
	final HighFrequencyWord activity;

	HighFrequencyNextClickListener(HighFrequencyWord activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.index + 1 < activity.wordCount) {
			activity.index++;
			activity.showCurrentWord();
		}
	}
}
