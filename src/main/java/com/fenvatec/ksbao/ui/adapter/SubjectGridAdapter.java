/*
 * Fills a grid with one cell per SubjectItem, showing its icon and name in list order. Cells are
 * inflated once and reused through convertView, and the list passed in is kept as given.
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
import com.fenvatec.ksbao.model.SubjectItem;

import java.util.List;

/**
 * Cells of the subject centre's feature grid: icon and label of each item, in list order.
 */
public final class SubjectGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<SubjectItem> items;

	public SubjectGridAdapter(Context context, List<SubjectItem> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public final int getCount() {
		// The list must not be null, because size() is called on it directly.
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_grid_item, null);
		}
		// getIcon is passed to setImageResource, so it must be a drawable resource id.
		SubjectItem item = items.get(position);
		((ImageView) convertView.findViewById(R.id.grid_item_icon)).setImageResource(item.getIcon());
		((TextView) convertView.findViewById(R.id.grid_item_name)).setText(item.getName());
		return convertView;
	}
}
