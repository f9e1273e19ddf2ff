/*
 * Runs on the UI thread and applies the results of WordLoadTask and AutoBrowseTask to
 * OutlineOfThesaurus's shared fields. LOADED resets the position to 0 and rebuilds the list, and
 * TICK moves one word forward while auto-browsing.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.dictionary_zhichengyingyu.adapter.WordListAdapter;

/**
 * UI side of OutlineOfThesaurus: shows a loaded word list (LOADED) and advances auto-browsing (TICK).
 */
final class UiHandler extends Handler {
	static final int LOADED = 1, TICK = 2;
	final OutlineOfThesaurus thesaurus;

	UiHandler(OutlineOfThesaurus thesaurus) {
		this.thesaurus = thesaurus;
	}

	@Override
	public void handleMessage(Message msg) {
		OutlineOfThesaurus t = thesaurus;
		if (msg.what == LOADED) {
			t.wordCount = t.wordList.size();
			t.currentIndex = 0;
			// Bar positions are word indexes, so max is count minus one, e.g. 10 words give 9; an
			// empty list gives 0, not -1.
			t.progressBar.setMax(Math.max(t.wordCount - 1, 0));
			t.wordAdapter = new WordListAdapter(t, t.wordList);
			t.wordListView.setAdapter(t.wordAdapter);
			OutlineOfThesaurus.showCurrentWord(t);
			if (t.progressDialog != null && t.progressDialog.isShowing()) {
				t.progressDialog.dismiss();
			}
		} else if (msg.what == TICK && t.autoBrowsing && t.currentIndex + 1 < t.wordCount) {
			t.currentIndex++;
			// Stopped first at the last word, so showCurrentWord resets the buttons and label.
			OutlineOfThesaurus.stopAtLastWord(t);
			OutlineOfThesaurus.showCurrentWord(t);
		}
	}
}
