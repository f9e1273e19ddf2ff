/*
 * Button of the search row: starts SearchWord without a keyWord extra, unlike the home search
 * button, which passes the typed text.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.content.Intent;
import android.view.View;

/**
 * Button of the fourth row: the word search.
 */
final class MainSearchRowButtonClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainSearchRowButtonClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SearchWord.class);
		activity.startActivity(intent);
	}
}
