/*
 * Auto-browse button of HighFrequencyWord: flips the shared autoBrowsing flag first, so
 * toggleAutoBrowse acts on the newly wanted state.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class HighFrequencyAutoBrowseClickListener implements View.OnClickListener {
	final HighFrequencyWord activity;

	HighFrequencyAutoBrowseClickListener(HighFrequencyWord activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.autoBrowsing = !activity.autoBrowsing;
		activity.toggleAutoBrowse();
	}
}
