/*
 * Back-to-card button of the outline screen: shows flipper child 0, brings the controls back and
 * redraws the card at currentIndex.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

/**
 * Leaves the word list and shows the word card again.
 */
final class ShowCardClickListener implements View.OnClickListener {
	final OutlineOfThesaurus thesaurus;

	ShowCardClickListener(OutlineOfThesaurus thesaurus) {
		this.thesaurus = thesaurus;
	}

	@Override
	public void onClick(View v) {
		thesaurus.viewFlipper.setDisplayedChild(0);
		thesaurus.setControlsHidden(false);
		OutlineOfThesaurus.showCurrentWord(thesaurus);
	}
}
