/*
 * Back button of the search screen: closes the activity.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class SearchBackClickListener implements View.OnClickListener {
	final SearchWord activity;

	SearchBackClickListener(SearchWord activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
