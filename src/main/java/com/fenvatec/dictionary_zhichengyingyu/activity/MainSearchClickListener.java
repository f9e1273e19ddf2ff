/*
 * Home search button: passes the search box text to SearchWord as the keyWord extra, even when
 * that text is empty.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens SearchWord with the text of the home search box; SearchWord runs the search itself.
 */
final class MainSearchClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainSearchClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SearchWord.class);
		intent.putExtra("keyWord", activity.searchEdit.getText().toString());
		activity.startActivity(intent);
	}
}
