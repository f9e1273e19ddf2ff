/*
 * Radio listener of Settings that turns the clicked view into a size code, checks the matching
 * radio and stores the code.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

import com.fenvatec.dictionary_zhichengyingyu.R;
import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;

/**
 * Small (0), medium (1) or large (2) text: checks the chosen radio and saves the choice.
 */
final class FontSizeRadioClickListener implements View.OnClickListener {
	final Settings settings;

	FontSizeRadioClickListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		// Any view other than smallRadio or mediumRadio counts as large, so the large radio gives
		// 2.
		int choice = v == settings.smallRadio ? 0 : v == settings.mediumRadio ? 1 : 2;
		settings.checkSizeRadio(choice);
		// Stored as an int under the key read from the widget_state string resource.
		AppUtils.putInt(settings, settings.getString(R.string.widget_state), choice);
	}
}
