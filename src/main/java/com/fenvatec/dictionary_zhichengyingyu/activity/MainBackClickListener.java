/*
 * Back button of the home screen: closes the activity.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class MainBackClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainBackClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
