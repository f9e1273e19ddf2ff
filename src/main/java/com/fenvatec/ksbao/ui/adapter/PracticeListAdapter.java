/*
 * Lists past practice papers. Each item is an ExamPaper whose row shows its title, prefixed by a
 * mode label, and its formatted date. Rows reuse views through a PracticeViewHolder kept in the
 * view tag.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.ExamMode;
import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.util.DateUtils;

import java.util.List;

/**
 * Adapter of showing the practices.
 */
public final class PracticeListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * Every element must be an ExamPaper, because getItemId and getView cast without checking.
	 */
	private List items;

	public PracticeListAdapter(Context context, List items) {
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
		// The row id is the paper id, so the list's item-click callbacks receive the paper id
		// directly.
		ExamPaper paper = (ExamPaper) this.items.get(position);
		return paper.getId();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PracticeViewHolder holder;
		if (convertView == null) {
			holder = new PracticeViewHolder(this);
			convertView = inflater.inflate(R.layout.layout_practice_list_item,
					null);
			holder.dateView = (TextView) convertView.findViewById(R.id.txt_practice_date);
			holder.titleView = (TextView) convertView.findViewById(R.id.txt_practice_title);
			convertView.setTag(holder);
		} else {
			holder = (PracticeViewHolder) convertView.getTag();
		}

		ExamPaper paper = (ExamPaper) items.get(position);
		// Any mode other than ExamMode.Examination, including null, gets the 练习模式 label. For
		// example, an Examination paper titled X shows 【测验模式】  X.
		String title = paper.getMode() == ExamMode.Examination ? "【测验模式】  " : "【练习模式】  ";
		title = title + paper.getTitle();
		holder.titleView.setText(title);
		holder.dateView.setText(DateUtils.formatDate(paper.getDate()));
		return convertView;
	}

}
