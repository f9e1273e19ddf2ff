/*
 * Back-to-card button of the high-frequency screen: shows flipper child 0, brings the controls
 * back and redraws the card at the current index.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

/**
 * Leaves the review list and shows the word card again.
 */
final class HighFrequencyShowCardClickListener implements View.OnClickListener {
	final HighFrequencyWord activity;

	HighFrequencyShowCardClickListener(HighFrequencyWord activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewFlipper.setDisplayedChild(0);
		activity.setControlsHidden(false);
		activity.showCurrentWord();
	}
}
