/*
 * Caches the title and icon views of a ChapterAdapter row so they are looked up once per inflated
 * view.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row of ChapterAdapter.
 */
final class ChapterViewHolder {
	final ChapterAdapter adapter;
	TextView titleView;
	ImageView iconView;

	ChapterViewHolder(ChapterAdapter adapter) {
		this.adapter = adapter;
	}
}
