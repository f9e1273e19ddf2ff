/*
 * Lists the top-level keys of the JSON asset ZCYY_JY.txt as guide sections; clicks go to
 * ExamGuideItemListener, built with this activity.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 考试指南: the sections of the guide (the keys of the asset ZCYY_JY.txt). A section opens its
 * articles in UITeachingDecondLevel.
 */
public class UIExamGuide extends BaseActivity {

	/**
	 * Package-private, so ExamGuideItemListener, built with this activity, can reach the list.
	 */
	List<String> sections = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_exam_guide);

		TextView title = getTitleView();
		title.setText("");
		title.append("考试指南");
		getBackButton().setVisibility(View.VISIBLE);

		try {
			InputStream is = getAssets().open("ZCYY_JY.txt");
			// The whole asset is read into one buffer and parsed as UTF-8 JSON. Any failure is
			// printed, and the list shows only the keys added before it, which is none if reading
			// or parsing failed.
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			JSONObject guide = new JSONObject(new String(buffer, "UTF-8"));
			for (Iterator keys = guide.keys(); keys.hasNext();) {
				sections.add((String) keys.next());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ListView list = (ListView) findViewById(R.id.exam_guide_list);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_subject_category_item,
				R.id.subject_category_item_text, sections));
		list.setOnItemClickListener(new ExamGuideItemListener(this));
	}
}
