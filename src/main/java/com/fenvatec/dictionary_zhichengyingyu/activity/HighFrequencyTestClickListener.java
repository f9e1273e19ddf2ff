package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

/**
 * Leaves the review list and shows the word card again.
 */
final class HighFrequencyTestClickListener implements View.OnClickListener {
	final HighFrequencyWord activity;

	HighFrequencyTestClickListener(HighFrequencyWord activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewFlipper.setDisplayedChild(0);
		activity.setControlsHidden(false);
		activity.showCurrentWord();
	}
}
