/*
 * Runs on every check change and copies the new state into the setup screen's flag and label; it
 * does not save anything itself.
 */
package com.fenvatec.ksbao.ui;

import android.widget.CompoundButton;

/**
 * Keep-screen-on box: sets the flag and its text.
 */
final class BrightnessCheckListener implements CompoundButton.OnCheckedChangeListener {

	final UISoftwareSetup setup;

	BrightnessCheckListener(UISoftwareSetup setup) {
		this.setup = setup;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Stored as text, "true" or "false", not as a boolean.
		setup.brightnessFlag = String.valueOf(isChecked);
		setup.brightnessText.setText(isChecked ? "当前设置为：屏幕常亮" : "当前设置为：屏幕不常亮");
	}
}
