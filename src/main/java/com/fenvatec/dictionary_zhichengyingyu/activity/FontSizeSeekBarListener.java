/*
 * Slider listener of Settings that passes each user-made progress value to Settings.saveFontSize
 * and ignores the start and end of touches.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.widget.SeekBar;

/**
 * Saves the head-word size as the user moves the slider.
 */
final class FontSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final Settings settings;

	FontSizeSeekBarListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// setMax and setProgress in onCreate report changes too; only the user's are saved.
		if (fromUser) {
			// The raw progress value is passed on unchanged.
			Settings.saveFontSize(settings, progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
