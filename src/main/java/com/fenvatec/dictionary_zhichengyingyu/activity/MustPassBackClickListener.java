/*
 * Back button of the must-pass page: closes the activity.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class MustPassBackClickListener implements View.OnClickListener {
	final MustPassWeb activity;

	MustPassBackClickListener(MustPassWeb activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
