/*
 * Stores the box's checked state as the string "true" or "false" in nightModeFlag and updates the
 * mode label to match.
 */
package com.fenvatec.ksbao.ui;

import android.widget.CompoundButton;

/**
 * Night mode box: sets the flag and its text.
 */
final class NightModeCheckListener implements CompoundButton.OnCheckedChangeListener {

	final UISoftwareSetup setup;

	NightModeCheckListener(UISoftwareSetup setup) {
		this.setup = setup;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		setup.nightModeFlag = String.valueOf(isChecked);
		setup.nightModeText.setText(isChecked ? "当前模式：夜晚" : "当前模式：白天");
	}
}
