/*
 * Shows a list of title entries, each a Map with "title" and "key". A row gets a check icon only
 * when the adapter was built with mode 1 and that row's key is "-1". Rows reuse views through a
 * TitleViewHolder kept in the view tag.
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

import java.util.List;
import java.util.Map;

/**
 * Adapter to show title items, and specify whether the one is selected.
 */
public final class SelectableTitleAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List items;

	/**
	 * Fixed at construction, and any value other than 1 hides every check icon.
	 */
	private int mode;

	public SelectableTitleAdapter(Context context, List items, final int mode) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.mode = mode;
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
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TitleViewHolder holder;
		if (convertView == null) {
			holder = new TitleViewHolder(this);
			convertView = inflater
					.inflate(R.layout.layout_select_list_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
			holder.checkView = (ImageView) convertView.findViewById(R.id.ico_item_checked);
			convertView.setTag(holder);
		} else {
			holder = (TitleViewHolder) convertView.getTag();
		}

		// in mode 1 the item with key "-1" is marked as checked
		if (this.mode == 1
				&& ((Map) items.get(position)).get("key").equals("-1")) {
			holder.checkView.setVisibility(View.VISIBLE);
		} else {
			holder.checkView.setVisibility(View.GONE);
		}
		// The title is bound on every call after the icon. A missing "title" throws
		// NullPointerException here, and in mode 1 a missing "key" already throws in the check
		// above.
		holder.titleView.setText(((Map) items.get(position)).get("title").toString());
		return convertView;
	}

}
