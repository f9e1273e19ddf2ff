/*
 * Favourites row: opens OutlineOfThesaurus with the favorite extra set, which makes WordLoadTask
 * add the favourite condition to its query.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.content.Intent;
import android.view.View;

/**
 * Third row: the word list limited to the favourites.
 */
final class MainFavoritesClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainFavoritesClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, OutlineOfThesaurus.class);
		intent.putExtra("favorite", true);
		activity.startActivity(intent);
	}
}
