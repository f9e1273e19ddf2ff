/*
 * Forwards the save button's click, with its view, to the setup activity's own onClick, which does
 * the saving.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

/**
 * The save button: saves any change and closes the settings.
 */
final class SaveSettingsListener implements View.OnClickListener {

	final UISoftwareSetup setup;

	SaveSettingsListener(UISoftwareSetup setup) {
		this.setup = setup;
	}

	@Override
	public final void onClick(View v) {
		setup.onClick(v);
	}
}
