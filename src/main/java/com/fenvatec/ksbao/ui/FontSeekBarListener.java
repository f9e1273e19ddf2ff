/*
 * Saves the font size on every progress change. fromUser is not checked, so changes made in code
 * are saved too.
 */
package com.fenvatec.ksbao.ui;

import android.widget.SeekBar;

/**
 * The 1-30 font size bar: every change is shown and stored at once.
 */
final class FontSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final UISoftwareSetup setup;

	FontSeekBarListener(UISoftwareSetup setup) {
		this.setup = setup;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		setup.saveFontSize(progress);
	}

	/**
	 * Touch start needs no work, because saving happens on each change.
	 */
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Touch stop needs no work either.
	 */
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
