/*
 * Favourite button of the outline screen: toggles the current word's favourite mark, and does
 * nothing while no words are loaded.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class FavoriteClickListener implements View.OnClickListener {
	final OutlineOfThesaurus thesaurus;

	FavoriteClickListener(OutlineOfThesaurus thesaurus) {
		this.thesaurus = thesaurus;
	}

	@Override
	public void onClick(View v) {
		if (thesaurus.wordCount > 0) {
			OutlineOfThesaurus.toggleFavorite(thesaurus);
		}
	}
}
