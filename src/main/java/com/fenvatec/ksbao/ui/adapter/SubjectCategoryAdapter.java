/*
 * Shows each entry of a list of category items as one text row holding the item's name, in list
 * order. Row views are inflated on first use and then reused through convertView.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.CategoryInfo;

import java.util.List;

/**
 * Rows of the subject category screen: one per child (category, section or subject), in the
 * children's order.
 */
public final class SubjectCategoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List items;

	public SubjectCategoryAdapter(Context context, List items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public final int getCount() {
		// A null list means no rows.
		return items == null ? 0 : items.size();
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
			convertView = inflater.inflate(R.layout.layout_subject_category_item, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.subject_category_item_text);
		// Every item must be a CategoryInfo, or this cast throws ClassCastException while the row
		// is drawn.
		text.setText(((CategoryInfo) items.get(position)).getName());
		return convertView;
	}
}
