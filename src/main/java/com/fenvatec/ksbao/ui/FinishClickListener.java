/*
 * Closes the UINoticePemt screen when the view carrying this listener is clicked.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {
	
	final UINoticePemt notice;

	FinishClickListener(UINoticePemt uiNoticePemt) {
		this.notice = uiNoticePemt;
	}

	@Override
	public final void onClick(View view) {
		notice.finish();
	}
}
