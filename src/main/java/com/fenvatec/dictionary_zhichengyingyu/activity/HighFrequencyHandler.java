/*
 * Runs on the UI thread and applies the results of HighFrequencyLoadTask and
 * HighFrequencyAutoBrowseTask to the shared fields of HighFrequencyWord. LOADED resets the
 * position and rebuilds the list, and TICK moves one word forward.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.dictionary_zhichengyingyu.adapter.WordListAdapter;

/**
 * UI side of HighFrequencyWord: shows a loaded word list (LOADED) and advances auto-browsing (TICK).
 */
final class HighFrequencyHandler extends Handler {
	static final int LOADED = 1, TICK = 2;
	final HighFrequencyWord activity;

	HighFrequencyHandler(HighFrequencyWord activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		HighFrequencyWord a = activity;
		if (msg.what == LOADED) {
			a.wordCount = a.wordItems.size();
			a.index = 0;
			// Seek bar positions are word indexes, so max is count minus one; an empty list gives
			// 0, not -1.
			a.seekBar.setMax(Math.max(a.wordCount - 1, 0));
			a.wordAdapter = new WordListAdapter(a, a.wordItems);
			a.wordList.setAdapter(a.wordAdapter);
			a.showCurrentWord();
			// Cleared only after the new list is on screen.
			a.isLoading = false;
			if (a.progressDialog != null && a.progressDialog.isShowing()) {
				a.progressDialog.dismiss();
			}
		} else if (msg.what == TICK && a.autoBrowsing && a.index + 1 < a.wordCount) {
			a.index++;
			// Stopped first at the last word, so showCurrentWord resets the buttons and label.
			a.stopAutoBrowseAtEnd();
			a.showCurrentWord();
		}
	}
}
