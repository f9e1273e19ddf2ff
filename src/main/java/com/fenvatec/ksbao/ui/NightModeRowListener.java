/*
 * toggle flips the checked state, which fires the box's change listener, if one is set, just as a
 * direct tap would.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

/**
 * The night mode row toggles its check box.
 */
final class NightModeRowListener implements View.OnClickListener {

	final UISoftwareSetup setup;

	NightModeRowListener(UISoftwareSetup setup) {
		this.setup = setup;
	}

	@Override
	public final void onClick(View v) {
		setup.nightModeCheckBox.toggle();
	}
}
