/*
 * Sends app feedback. submit, reached through FeedbackSendListener, posts the text, the star count
 * and the device model to BatchManager.submitFeedback with type 0, and handleMessage reads the
 * reply. The underlined records link goes through FeedbackRecordsLinkListener.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.controller.BatchManager;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

/**
 * 意见反馈: text and a star rating about the app (feedback type 0); a link lists the earlier
 * feedback.
 */
public class UIFeedback extends BaseActivity {

	EditText contentInput;
	RatingBar ratingBar;
	ProgressDialog progressDialog;
	BatchManager batchManager;
	Handler handler = new ActivityHandler(this);

	@Override
	public final void handleMessage(Message msg) {
		// Only -2 (obj shown as a toast), -4 (obj run as an ActionCallback) and 1 (success, screen
		// closed) are handled. Other what values just end the dialog.
		switch (msg.what) {
		case -2:
			CommonHelper.showToastText((AppContext) getApplicationContext(), msg.obj.toString());
			break;
		case -4:
			((ActionCallback) msg.obj).execute((AppContext) getApplicationContext());
			break;
		case 1:
			CommonHelper.showToastText(getApplicationContext(), "提交成功");
			finish();
			break;
		}
		// The dialog is cancelled after the switch for every reply, even after finish on success.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	/** Sends the text and the stars; an empty text is refused. */
	final void submit() {
		String content = contentInput.getText().toString();
		// Whitespace-only text counts as empty.
		if (content.trim().equals("")) {
			CommonHelper.showToastText(getApplicationContext(), "反馈内容不能为空");
			return;
		}
		progressDialog = CommonHelper.showSubmittingDialog(this);
		// The rating is cast to int, so half stars are dropped: 3.5 stars is sent as "3".
		batchManager.submitFeedback(0, content, String.valueOf((int) ratingBar.getRating()),
				Build.MODEL, handler);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_feedback);

		TextView title = getTitleView();
		title.setText("");
		title.append("意见反馈");
		getBackButton().setVisibility(View.VISIBLE);

		batchManager = ((AppContext) getApplicationContext()).getService(BatchManager.class);
		contentInput = (EditText) findViewById(R.id.feedback_content);
		ratingBar = (RatingBar) findViewById(R.id.feedback_rating);
		findViewById(R.id.feedback_submit).setOnClickListener(new FeedbackSendListener(this));
		TextView recordsLink = (TextView) findViewById(R.id.feedback_records_link);
		// setFlags replaces all paint flags with the underline flag alone.
		recordsLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		recordsLink.setOnClickListener(new FeedbackRecordsLinkListener(this));
	}
}
