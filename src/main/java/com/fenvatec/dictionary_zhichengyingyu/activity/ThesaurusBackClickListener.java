/*
 * Back button of the outline screen: closes the activity.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class ThesaurusBackClickListener implements View.OnClickListener {
	final OutlineOfThesaurus activity;

	ThesaurusBackClickListener(OutlineOfThesaurus activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
