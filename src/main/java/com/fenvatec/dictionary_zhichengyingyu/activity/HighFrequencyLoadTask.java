/*
 * Worker that queries the high-frequency words starting with one letter, stores them in the
 * activity's wordItems and then posts LOADED so the UI thread shows them.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import com.fenvatec.dictionary_zhichengyingyu.db.FavoriteManager;

/**
 * Reads the high-frequency words of one first letter off the UI thread.
 */
final class HighFrequencyLoadTask implements Runnable {
	final HighFrequencyWord activity;
	final String letter;

	HighFrequencyLoadTask(HighFrequencyWord activity, String letter) {
		this.activity = activity;
		this.letter = letter;
	}

	@Override
	public void run() {
		// The letter plus % forms a LIKE prefix, e.g. "B" becomes "B%"; wordItems is written
		// before the message so the handler reads the new list.
		activity.wordItems = new FavoriteManager(activity).query("Word like ? and HighFrequency=1", letter + "%");
		activity.uiHandler.sendEmptyMessage(HighFrequencyHandler.LOADED);
	}
}
