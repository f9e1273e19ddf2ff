/*
 * Search button of SearchWord: hides the soft keyboard, then runs performSearch with the current
 * text of the search box.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Searches the text of the search box and hides the keyboard.
 */
final class SearchClickListener implements View.OnClickListener {
	final SearchWord activity;

	SearchClickListener(SearchWord activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The search box's window token names the window the keyboard serves; flag 0 adds no extra
		// conditions.
		imm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
		activity.performSearch(activity.searchInput.getText().toString());
	}
}
