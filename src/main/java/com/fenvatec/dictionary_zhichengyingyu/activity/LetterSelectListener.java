/*
 * Letter spinner listener of the outline screen: remembers the position, stops auto-browsing,
 * starts loading the words with that prefix and shows the wait dialog, which UiHandler dismisses
 * on LOADED.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A chosen first letter stops auto-browsing and loads the words starting with it.
 */
final class LetterSelectListener implements AdapterView.OnItemSelectedListener {
	final OutlineOfThesaurus thesaurus;

	LetterSelectListener(OutlineOfThesaurus thesaurus) {
		this.thesaurus = thesaurus;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		thesaurus.selectedIndex = position;
		if (thesaurus.autoBrowsing) {
			OutlineOfThesaurus.stopBrowsing(thesaurus);
		}
		// The chosen item plus % forms the LIKE pattern, e.g. "C" becomes "C%".
		OutlineOfThesaurus.startLoading(thesaurus, thesaurus.letterAdapter.getItem(position) + "%");
		thesaurus.progressDialog.show();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
