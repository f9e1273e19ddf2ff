/*
 * Starts the feedback record screen with the "type" extra set to 0, which selects the app feedback
 * records.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the earlier app feedback (type 0).
 */
final class FeedbackRecordsLinkListener implements View.OnClickListener {

	final UIFeedback feedback;

	FeedbackRecordsLinkListener(UIFeedback feedback) {
		this.feedback = feedback;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(feedback, UIFeedbackRecord.class);
		intent.putExtra("type", 0);
		feedback.startActivity(intent);
	}
}
