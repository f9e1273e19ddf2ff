/*
 * Favourite button of the high-frequency screen: toggles the current word's mark, but only once at
 * least one word is loaded.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class HighFrequencyFavoriteClickListener implements View.OnClickListener {
	final HighFrequencyWord activity;

	HighFrequencyFavoriteClickListener(HighFrequencyWord activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.wordCount > 0) {
			activity.toggleFavorite();
		}
	}
}
