/*
 * Lists lecture chapters that the lecture service loads asynchronously, and opens UITaachNotePager
 * for a tapped chapter with its id and name. The adapter is set only in the success callback, so
 * on failure the list stays empty. The click listener reads items from whatever adapter is
 * attached.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.controller.LectureService;
import com.fenvatec.ksbao.ui.adapter.ChapterAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class UILectrueATeaching extends BaseActivity {
	ListView listView;
	/**
	 * Starts empty; the loaded list is passed straight to the adapter rather than stored here.
	 */
	List lectures = new ArrayList();
	private LectureService lectureService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_lecturechapter);

		listView = (ListView) findViewById(R.id.expandablelist);
		lectureService = ((AppContext) getApplicationContext()).getService(LectureService.class);

		lectureService.loadLectures(new LectureService.LoadNode() {

			@Override
			public void success(List lecture) {
				ChapterAdapter chapterAdapter = new ChapterAdapter(
						UILectrueATeaching.this, lecture);
				listView.setAdapter(chapterAdapter);
			}

			@Override
			public void fail(String msg) {

			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Items must be ExamPaper. Its id and name become the "lectureId" and "parentName"
				// extras.
				ExamPaper data = (ExamPaper) parent.getItemAtPosition(position);
				Intent intent = new Intent(UILectrueATeaching.this,
						UITaachNotePager.class);
				intent.putExtra("lectureId", data.getId());
				intent.putExtra("parentName", data.getName());
				startActivity(intent);
			}
		});
	}
}
