/*
 * Next button of the outline screen: advances currentIndex and redraws, but not past the last
 * word, e.g. index 9 of 10 stays.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class NextClickListener implements View.OnClickListener {
	final OutlineOfThesaurus thesaurus;

	NextClickListener(OutlineOfThesaurus thesaurus) {
		this.thesaurus = thesaurus;
	}

	@Override
	public void onClick(View v) {
		if (thesaurus.currentIndex + 1 < thesaurus.wordCount) {
			thesaurus.currentIndex++;
			OutlineOfThesaurus.showCurrentWord(thesaurus);
		}
	}
}
