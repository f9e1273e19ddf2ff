/*
 * Opens the second-level article list for the tapped guide section, and passes the section as the
 * "title" extra.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A guide section opens the list of its articles.
 */
final class ExamGuideItemListener implements AdapterView.OnItemClickListener {

	final UIExamGuide guide;

	ExamGuideItemListener(UIExamGuide guide) {
		this.guide = guide;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(guide, UITeachingDecondLevel.class);
		// position indexes guide.sections, which must match the list's rows. An index past its end
		// throws.
		intent.putExtra("title", guide.sections.get(position));
		guide.startActivity(intent);
	}
}
