/*
 * Back button of the high-frequency screen: closes the activity.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class HighFrequencyBackClickListener implements View.OnClickListener {
	final HighFrequencyWord activity;

	HighFrequencyBackClickListener(HighFrequencyWord activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
