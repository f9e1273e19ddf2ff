/*
 * Seek bar listener of the outline screen that maps a user-dragged progress value straight to
 * currentIndex.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.widget.SeekBar;

/**
 * Dragging the seek bar jumps to the word at that position.
 */
final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final OutlineOfThesaurus thesaurus;

	SeekBarListener(OutlineOfThesaurus thesaurus) {
		this.thesaurus = thesaurus;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Changes made in code are ignored, and progress is checked against wordCount because max
		// is 0 even with no words, e.g. 0 < 0 fails.
		if (fromUser && progress < thesaurus.wordCount) {
			thesaurus.currentIndex = progress;
			OutlineOfThesaurus.showCurrentWord(thesaurus);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
