/*
 * Toggling the box fires its check-change listener, so a BrightnessCheckListener set on it updates
 * the flag and the text.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

/**
 * The keep-screen-on row toggles its check box.
 */
final class BrightnessRowListener implements View.OnClickListener {

	final UISoftwareSetup setup;

	BrightnessRowListener(UISoftwareSetup setup) {
		this.setup = setup;
	}

	@Override
	public final void onClick(View v) {
		setup.brightnessCheckBox.toggle();
	}
}
