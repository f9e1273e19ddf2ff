/*
 * Maps the dialog's zero-based choice to a one-based flag string, so which 0 becomes "1" and which
 * 4 becomes "5", then closes the dialog.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

/**
 * A size picked in the font size dialog becomes the flag "1" to "5".
 */
final class FontSizeChoiceListener implements DialogInterface.OnClickListener {

	final UISoftwareSetup setup;

	FontSizeChoiceListener(UISoftwareSetup setup) {
		this.setup = setup;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		setup.setFontSize(String.valueOf(which + 1));
		dialog.dismiss();
	}
}
