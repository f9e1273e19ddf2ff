/*
 * Seek bar listener of the high-frequency screen that maps a user-dragged progress value straight
 * to the word index.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.widget.SeekBar;

/**
 * Dragging the seek bar jumps to the word at that position.
 */
final class HighFrequencySeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final HighFrequencyWord activity;

	HighFrequencySeekBarListener(HighFrequencyWord activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Changes made in code are ignored, and progress is checked against wordCount because max
		// is 0 even with no words, e.g. 0 < 0 fails.
		if (fromUser && progress < activity.wordCount) {
			activity.index = progress;
			activity.showCurrentWord();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
