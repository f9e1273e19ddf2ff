/*
 * Lists a chapter's sections: onCreate sets the title and list, then calls loadSections, which a
 * subclass overrides to read another source. Both paths end in showSections, which stores the list
 * in sections and sets the adapter. SectionClickListener later reads the same sections by
 * position, so the adapter and sections must always hold the same list.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.controller.LectureService;
import com.fenvatec.ksbao.ui.adapter.SelectableTitleAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The sections of one lecture chapter ("lectureId", title "parentName") from LectureService.
 * Tapping a section opens its page in UILectrueATeachPager.
 */
public class UITaachNotePager extends BaseActivity {
	ListView listView;
	/**
	 * Replaced wholesale by showSections; positions in the list view index into it.
	 */
	List sections = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_lecturechapter);
		getTitleView().setText(getIntent().getStringExtra("parentName"));
		getBackButton().setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.expandablelist);
		listView.setOnItemClickListener(new SectionClickListener(this));

		// A missing lectureId is read as 0.
		loadSections(getIntent().getIntExtra("lectureId", 0));
	}

	/**
	 * Loads the sections of the chapter from the server.
	 */
	void loadSections(int lectureId) {
		LectureService lectureService = ((AppContext) getApplicationContext()).getService(LectureService.class);
		lectureService.loadSections(lectureId, new LectureService.LoadNode() {
			@Override
			public void success(List lecture) {
				// Results come back through the LoadNode callback rather than through a Handler.
				showSections(UITaachNotePager.this, lecture);
			}

			@Override
			public void fail(String msg) {
				CommonHelper.showToastText(UITaachNotePager.this, msg);
			}
		});
	}

	/**
	 * Lists the sections (Maps with "key", "title", "teachfile", "mainPoint") on a lecture screen.
	 */
	static void showSections(UITaachNotePager pager, List list) {
		pager.sections = list;
		// The adapter gets the same list as sections, so tapped positions match the stored
		// entries.
		pager.listView.setAdapter(new SelectableTitleAdapter(pager, list, 2));
	}

	/**
	 * Opens the tapped section's page.
	 */
	static final class SectionClickListener implements AdapterView.OnItemClickListener {
		/**
		 * Holds the screen so the listener can be static and still reach its sections.
		 */
		final UITaachNotePager pager;

		SectionClickListener(UITaachNotePager pager) {
			this.pager = pager;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Map section = (Map) pager.sections.get(position);
			Intent intent = new Intent(pager, UILectrueATeachPager.class);
			// String.valueOf turns a missing title into the text null, while a missing teachfile
			// or mainPoint becomes an empty string.
			intent.putExtra("name_title", String.valueOf(section.get("title")));
			intent.putExtra("teachfile", section.get("teachfile") == null ? "" : section.get("teachfile").toString());
			intent.putExtra("mainPoint", section.get("mainPoint") == null ? "" : section.get("mainPoint").toString());
			pager.startActivity(intent);
		}
	}
}
