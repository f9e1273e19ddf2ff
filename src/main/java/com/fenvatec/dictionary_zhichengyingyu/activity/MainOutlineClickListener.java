/*
 * Outline row: starts OutlineOfThesaurus without the favorite extra, so its word loads are not
 * limited to favourites.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.content.Intent;
import android.view.View;

/**
 * First row: the outline word list.
 */
final class MainOutlineClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainOutlineClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, OutlineOfThesaurus.class);
		activity.startActivity(intent);
	}
}
