/*
 * Switches HighFrequencyWord between the word card (flipper child 0) and the word list (child 1),
 * hiding the card controls while the list shows.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Review: shows the list of the loaded words; tapping one goes back to the card at that word.
 */
final class HighFrequencyReviewClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
	final HighFrequencyWord activity;

	HighFrequencyReviewClickListener(HighFrequencyWord activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.autoBrowsing) {
			// Stopped first so auto-browse TICKs do not move the card while the list is open.
			activity.stopAutoBrowse();
		}
		// Registered on every opening; this same object then handles the tap that returns to the
		// card.
		activity.wordList.setOnItemClickListener(this);
		activity.viewFlipper.setDisplayedChild(1);
		activity.setControlsHidden(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions equal word indexes because the adapter is built on the same wordItems
		// list.
		activity.index = position;
		activity.viewFlipper.setDisplayedChild(0);
		activity.setControlsHidden(false);
		activity.showCurrentWord();
	}
}
