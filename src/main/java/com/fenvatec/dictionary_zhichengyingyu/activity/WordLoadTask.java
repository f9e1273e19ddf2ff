/*
 * Worker that fills the outline screen's wordList from a LIKE query and then posts LOADED so
 * UiHandler shows it.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import com.fenvatec.dictionary_zhichengyingyu.db.FavoriteManager;

/**
 * Reads the words matching the pattern (e.g. "A%") off the UI thread; only favourites when the
 * screen was opened with the "favorite" extra.
 */
final class WordLoadTask implements Runnable {
	final OutlineOfThesaurus thesaurus;
	final String query;

	WordLoadTask(OutlineOfThesaurus thesaurus, String query) {
		this.thesaurus = thesaurus;
		this.query = query;
	}

	@Override
	public void run() {
		String where = "Word like ?";
		// With the extra, pattern "A%" runs "Word like ? and Favorite<>''" bound to "A%"; without
		// it, only the prefix condition is used.
		if (thesaurus.getIntent().getBooleanExtra("favorite", false)) {
			where += " and Favorite<>''";
		}
		thesaurus.wordList = new FavoriteManager(thesaurus).query(where, query);
		thesaurus.uiHandler.sendEmptyMessage(UiHandler.LOADED);
	}
}
