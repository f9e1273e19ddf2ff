/*
 * Loads the user's earlier feedback from BatchManager.loadFeedbackRecords when created, passing
 * the "type" extra (1 when absent) and handler. handleMessage binds a what 1 reply with a
 * SimpleAdapter, runs an ActionCallback on -4, and otherwise shows obj as a toast.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.controller.BatchManager;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

import java.util.List;
import java.util.Map;

/**
 * The user's earlier feedback with the answers to it. The "type" extra picks app feedback (0) or
 * wrong-question feedback (1, the default, as UIWrongFeedback opens it).
 */
public class UIFeedbackRecord extends BaseActivity {

	private ListView recordList;
	private TextView emptyText;
	ProgressDialog progressDialog;
	Handler handler = new ActivityHandler(this);

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// A what 1 reply must carry a List of maps. The keys Content, Reply and Time fill the
			// item layout's content, reply and time views.
			List<Map<String, String>> records = (List<Map<String, String>>) msg.obj;
			recordList.setAdapter(new SimpleAdapter(this, records, R.layout.layout_feedback_record_item,
					new String[] { "Content", "Reply", "Time" },
					new int[] { R.id.feedback_record_content, R.id.feedback_record_reply,
							R.id.feedback_record_time }));
			// An empty list hides the list view and shows the empty text instead, so exactly one
			// of them is visible.
			recordList.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
			emptyText.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
			break;
		case -4:
			((ActionCallback) msg.obj).execute((AppContext) getApplicationContext());
			break;
		default:
			// String.valueOf turns a null obj into the text "null".
			CommonHelper.showToastText(getApplicationContext(), String.valueOf(msg.obj));
			break;
		}
		// The loading dialog opened in onCreate is closed after every reply.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_feedback_record);

		TextView title = getTitleView();
		title.setText("");
		title.append("反馈记录");
		getBackButton().setVisibility(View.VISIBLE);

		recordList = (ListView) findViewById(R.id.feedback_record_list);
		emptyText = (TextView) findViewById(R.id.feedback_record_empty);
		progressDialog = CommonHelper.showLoadingDialog(this);
		((AppContext) getApplicationContext()).getService(BatchManager.class)
				.loadFeedbackRecords(getIntent().getIntExtra("type", 1), handler);
	}
}
