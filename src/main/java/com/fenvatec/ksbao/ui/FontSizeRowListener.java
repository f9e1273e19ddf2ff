/*
 * Shows a single-choice dialog of SIZES with the current flag preselected. FontSizeChoiceListener
 * stores the pick.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * The font size row: offers the five sizes, flags "1" to "5".
 */
final class FontSizeRowListener implements View.OnClickListener {

	/**
	 * Order matters: the entry at index i is stored as flag i+1.
	 */
	static final String[] SIZES = { "小", "中（默认）", "大", "特大", "超大" };

	final UISoftwareSetup setup;

	FontSizeRowListener(UISoftwareSetup setup) {
		this.setup = setup;
	}

	@Override
	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(setup);
		builder.setTitle("字体大小");
		// A fontSizeFlag of "2" preselects index 1, the default size. The flag must parse as an
		// integer, or this throws.
		builder.setSingleChoiceItems(SIZES, Integer.parseInt(setup.fontSizeFlag) - 1,
				new FontSizeChoiceListener(setup));
		builder.show();
	}
}
