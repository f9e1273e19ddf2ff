/*
 * List adapter over notice Maps that inflates each row once, reuses it and sets the title, time
 * and content on every bind; item ids are positions.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatec.ksbao.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of the notice list and of the new-notice popup: title, date and text of each notice (a Map
 * with "Title", "Time" and "Content").
 */
public final class NoticeSimpleAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * The list is kept by reference, so changes to the caller's list show after
	 * notifyDataSetChanged.
	 */
	private List<Map> notices;

	public NoticeSimpleAdapter(Context context, List<Map> notices) {
		this.inflater = LayoutInflater.from(context);
		this.notices = notices;
	}

	@Override
	public final int getCount() {
		return notices.size();
	}

	@Override
	public final Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// With no holder, the three views are looked up again on each bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_notice_item, null);
		}
		// Values are cast to String, and a missing key yields null, which the TextView shows as
		// empty text.
		Map notice = notices.get(position);
		((TextView) convertView.findViewById(R.id.notice_item_title)).setText((String) notice.get("Title"));
		((TextView) convertView.findViewById(R.id.notice_item_time)).setText((String) notice.get("Time"));
		((TextView) convertView.findViewById(R.id.notice_item_content)).setText((String) notice.get("Content"));
		return convertView;
	}
}
