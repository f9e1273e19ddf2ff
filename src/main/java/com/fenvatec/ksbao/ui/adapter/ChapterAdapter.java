/*
 * Backs a list of chapters. Each item of the untyped list is cast to ExamPaper, and only its name
 * is bound into a reused select-list row. Rows are recycled through a ChapterViewHolder kept in
 * the view tag.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.ExamPaper;

import java.util.List;

/**
 * The second level list of selecting exercise.
 */
public final class ChapterAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * The caller's list is kept as given, not copied. Every element must be an ExamPaper, or
	 * getView throws ClassCastException.
	 */
	private List items;

	/**
	 * Each item is an ExamPaper, a lecture chapter; its name is shown.
	 */
	public ChapterAdapter(Context context, List items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row id is the position itself, so an id follows the slot, not the chapter, when the
		// list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ChapterViewHolder holder;
		if (convertView == null) {
			holder = new ChapterViewHolder(this);
			convertView = inflater
					.inflate(R.layout.layout_select_list_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
			holder.iconView = (ImageView) convertView.findViewById(R.id.ico_item_checked);
			convertView.setTag(holder);
		} else {
			holder = (ChapterViewHolder) convertView.getTag();
		}
		holder.titleView.setText(((ExamPaper) items.get(position)).getName());

		return convertView;
	}

}
