/*
 * Moves OutlineOfThesaurus between its word card (flipper child 0) and its word list (child 1),
 * hiding the card controls while the list shows.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shows the list of the loaded words; tapping one goes back to the card at that word.
 */
final class ListClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
	final OutlineOfThesaurus thesaurus;

	ListClickListener(OutlineOfThesaurus thesaurus) {
		this.thesaurus = thesaurus;
	}

	@Override
	public void onClick(View v) {
		if (thesaurus.autoBrowsing) {
			// Stopped first so auto-browse TICKs do not move the card while the list is open.
			OutlineOfThesaurus.stopBrowsing(thesaurus);
		}
		// This same object handles the item tap that closes the list.
		thesaurus.wordListView.setOnItemClickListener(this);
		thesaurus.viewFlipper.setDisplayedChild(1);
		thesaurus.setControlsHidden(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions equal word indexes because the adapter is built on the same wordList.
		thesaurus.currentIndex = position;
		thesaurus.viewFlipper.setDisplayedChild(0);
		thesaurus.setControlsHidden(false);
		OutlineOfThesaurus.showCurrentWord(thesaurus);
	}
}
