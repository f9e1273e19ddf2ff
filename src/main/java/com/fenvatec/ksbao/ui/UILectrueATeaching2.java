/*
 * Variant that reads lectures synchronously from the exam service, but only when
 * CommonHelper.checkSdCard passes. It binds them to a ChapterAdapter, or shows a toast when there
 * are none, and a tap opens UITaachNotePager2 with the chapter's id and name. If the check fails,
 * neither the list nor its listener is set up.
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
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.controller.ExamService;
import com.fenvatec.ksbao.ui.adapter.ChapterAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class UILectrueATeaching2 extends BaseActivity {
	private ListView listView;
	private ExamService examService;
	List lectures = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_lecturechapter);

		examService = ((AppContext) this.getApplicationContext()).getService(ExamService.class);

		if (CommonHelper.checkSdCard(this)) {
			listView = (ListView) findViewById(R.id.expandablelist);

			lectures = examService.getLectures();
			// getLectures must not return null, since size() is called on the result directly.
			if (lectures.size() != 0) {
				ChapterAdapter chapterAdapter = new ChapterAdapter(this,
						lectures);
				listView.setAdapter(chapterAdapter);
			} else {
				CommonHelper.showToastText(
						(AppContext) getApplicationContext(), "讲义不存在！");
			}

			// The listener is attached even when no lectures were found; in that case there are no
			// rows to click.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ExamPaper data = (ExamPaper) parent.getItemAtPosition(position);
					Intent intent = new Intent(UILectrueATeaching2.this,
							UITaachNotePager2.class);
					intent.putExtra("lectureId", data.getId());
					intent.putExtra("parentName", data.getName());
					startActivity(intent);

				}
			});
		}

	}
}
