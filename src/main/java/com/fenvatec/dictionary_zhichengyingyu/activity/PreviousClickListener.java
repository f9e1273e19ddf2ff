/*
 * Previous button of the outline screen: steps currentIndex back and redraws; at index 0 nothing
 * happens.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class PreviousClickListener implements View.OnClickListener {
	final OutlineOfThesaurus thesaurus;

	PreviousClickListener(OutlineOfThesaurus thesaurus) {
		this.thesaurus = thesaurus;
	}

	@Override
	public void onClick(View v) {
		if (thesaurus.currentIndex > 0) {
			thesaurus.currentIndex--;
			OutlineOfThesaurus.showCurrentWord(thesaurus);
		}
	}
}
