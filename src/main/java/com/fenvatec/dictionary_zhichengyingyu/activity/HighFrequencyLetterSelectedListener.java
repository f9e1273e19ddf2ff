/*
 * Letter spinner listener of the high-frequency screen: stops auto-browsing, marks loading, starts
 * loadWords for the chosen letter and shows the wait dialog, which HighFrequencyHandler dismisses
 * on LOADED.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A chosen first letter stops auto-browsing and loads that letter's words.
 */
final class HighFrequencyLetterSelectedListener implements AdapterView.OnItemSelectedListener {
	final HighFrequencyWord activity;

	HighFrequencyLetterSelectedListener(HighFrequencyWord activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (activity.autoBrowsing) {
			activity.stopAutoBrowse();
		}
		// Set before loading starts; HighFrequencyHandler clears it when the list arrives.
		activity.isLoading = true;
		activity.loadWords((String) activity.letterAdapter.getItem(position));
		activity.progressDialog.show();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
