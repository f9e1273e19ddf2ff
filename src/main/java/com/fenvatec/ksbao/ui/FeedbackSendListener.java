/*
 * Delegates the submit button's click to UIFeedback.submit, which does the work. The listener
 * holds only the screen.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

/**
 * The submit button of the app feedback.
 */
final class FeedbackSendListener implements View.OnClickListener {

	final UIFeedback feedback;

	FeedbackSendListener(UIFeedback feedback) {
		this.feedback = feedback;
	}

	@Override
	public final void onClick(View v) {
		feedback.submit();
	}
}
