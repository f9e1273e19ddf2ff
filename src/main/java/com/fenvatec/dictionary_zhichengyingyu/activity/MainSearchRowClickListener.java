/*
 * Search row: starts SearchWord with no keyWord extra, the same as that row's button listener.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.content.Intent;
import android.view.View;

/**
 * Fourth row: the word search over all entries.
 */
final class MainSearchRowClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainSearchRowClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SearchWord.class);
		activity.startActivity(intent);
	}
}
