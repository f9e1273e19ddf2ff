/*
 * Routes a click on the defaults button to the setup screen's reset. The listener keeps no state
 * besides that screen.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

/**
 * The defaults button: puts every setting back to its default; saving stores them.
 */
final class CancelSettingsListener implements View.OnClickListener {

	final UISoftwareSetup setup;

	CancelSettingsListener(UISoftwareSetup setup) {
		this.setup = setup;
	}

	@Override
	public final void onClick(View v) {
		setup.resetDefaults();
	}
}
