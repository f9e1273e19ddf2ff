/*
 * Pairs one title row's text and check image with its SelectableTitleAdapter; the view fields
 * start null until assigned.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row of SelectableTitleAdapter.
 */
final class TitleViewHolder {
	final SelectableTitleAdapter adapter;
	TextView titleView;
	ImageView checkView;

	TitleViewHolder(SelectableTitleAdapter adapter) {
		this.adapter = adapter;
	}
}
