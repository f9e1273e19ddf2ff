/*
 * Lists saved practice records from the exam service, and shows an empty-state image and text when
 * there are none. A tap opens the record's result, and a long press deletes the record after a
 * confirm dialog. refreshRecords rebuilds the list and adapter from the service on create, on
 * resume and after each delete, which keeps the visible rows and the records field in step.
 */
package com.fenvatec.ksbao.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.controller.ExamService;
import com.fenvatec.ksbao.ui.adapter.PracticeListAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

import java.util.List;

public class UILearnRecord extends BaseActivity {

	/**
	 * Raw list of ExamPaper records, replaced on every refresh. The click handlers index it by
	 * list position.
	 */
	List records;
	ExamService recordService;

	private ListView listView;
	private PracticeListAdapter adapter;
	private ImageView emptyImage;
	private TextView emptyText;

	/**
	 * Reloads records from the service and attaches a new adapter. A null or empty result hides
	 * the list and shows the empty views; otherwise the list is shown and the empty views are
	 * hidden.
	 */
	final void refreshRecords() {
		records = this.recordService.getPracticeRecords();
		adapter = new PracticeListAdapter(this, records);
		listView.setAdapter(adapter);
		if (records != null && records.size() > 0) {
			System.out.println("kjrewpeor");
			listView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
			emptyImage.setVisibility(View.GONE);
		} else {
			System.out.println("sdfssdfals;jdf");
			listView.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.VISIBLE);

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		showTitleBar = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_learnrecord_layout);
		recordService = ((AppContext) getApplicationContext()).getService(ExamService.class);
		emptyText = (TextView) findViewById(R.id.record_empty);
		emptyImage = (ImageView) findViewById(R.id.emptyImage);
		listView = (ListView) findViewById(R.id.record_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The record of the row; its create time is the key it is stored under.
				ExamPaper record = (ExamPaper) records.get(position);
				Intent intent = new Intent(parent.getContext(),
						PracticeResultActivity.class);
				intent.putExtra("paperId", record.getCreateTime().getTime());
				startActivity(intent);
			}
		});

		listView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Confirm dialog: the first listener deletes the long-pressed record from the
				// service and from the local list, then refreshes. The second listener does
				// nothing.
				final Dialog dialog = CommonHelper.showOperateDialog(
						UILearnRecord.this, "删除测试记录", "确认删除该条记录？", "删除", "取消",
						true, false, null, new OnClickListener() {

							@Override
							public void onClick(View v) {
								recordService.deletePracticeRecord((ExamPaper) records
										.get(position));
								records.remove(position);
								refreshRecords();
							}
						}, new OnClickListener() {

							@Override
							public void onClick(View v) {

							}
						});

				dialog.show();
				// Returning true consumes the long press, so the item click listener does not also
				// fire.
				return true;
			}

		});

		refreshRecords();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on resume picks up records that changed while another screen was in front.
		refreshRecords();
	}

}
