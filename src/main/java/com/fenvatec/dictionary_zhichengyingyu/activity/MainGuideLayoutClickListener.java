/*
 * Guide row: starts MustPassWeb with no extras, just like the guide button's listener.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.content.Intent;
import android.view.View;

/**
 * Guide row: the must-pass page.
 */
final class MainGuideLayoutClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainGuideLayoutClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MustPassWeb.class);
		activity.startActivity(intent);
	}
}
