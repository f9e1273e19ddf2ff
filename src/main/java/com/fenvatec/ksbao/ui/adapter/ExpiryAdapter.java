/*
 * Shows expiry choices, one Map per row with "Subject", "Time" and "Value" keys, and marks the row
 * whose Value equals the selected value. setSelectedValue swaps the selection and triggers a
 * redraw, so getView re-evaluates every visible row's icon. For two specific Time values, the
 * subject text is rewritten by string replacement before display.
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
 * Adapter of showing expiry title list.
 */
public final class ExpiryAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List items;

	private Context context;

	/**
	 * Compared with each row's Value through equals, so a null selection leaves every row
	 * unchecked.
	 */
	private String selectedValue;

	public ExpiryAdapter(Context context, List items, String selectedValue) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
		this.selectedValue = selectedValue;
	}

	public final void setSelectedValue(final String v) {
		this.selectedValue = v;
		// Without this, visible rows would keep showing the old check icon until they are rebound.
		this.notifyDataSetChanged();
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
		ExpiryViewHolder holder;
		if (convertView == null) {
			holder = new ExpiryViewHolder(this);
			convertView = inflater.inflate(R.layout.layout_expiry_list_item,
					null);
			holder.subjectView = (TextView) convertView.findViewById(R.id.txt_subject);
			holder.validView = (TextView) convertView.findViewById(R.id.txt_valid);
			holder.iconView = (ImageView) convertView.findViewById(R.id.ico_selected);
			convertView.setTag(holder);
		} else {
			holder = (ExpiryViewHolder) convertView.getTag();
		}

		// Each map must hold Time, Subject and Value, since calling toString on a missing key
		// throws NullPointerException.
		if (((Map) items.get(position)).get("Time").toString().equals("2017-04-27")) {
			holder.subjectView.setText(((Map) items.get(position)).get("Subject").toString().replace("2016职称英语零基础完整", "2017职称英语题库练习版 "));
		} else if (((Map) items.get(position)).get("Time").toString()
				.equals("2017-04-28")) {
			holder.subjectView.setText(((Map) items.get(position)).get("Subject").toString().replace("2016职称英语零基础完整", "2017职称英语强化通关完整版"));
		}
		holder.validView.setText("有效期至：" + ((Map) items.get(position)).get("Time").toString());
		
		// Both branches set the icon, so a recycled row never carries over a stale check mark.
		if(((Map) items.get(position)).get("Value").toString().equals(this.selectedValue)) {
			holder.iconView.setBackgroundResource(R.drawable.ico_item_checked);
		}
		else {
			holder.iconView.setBackgroundResource(R.drawable.ico_item_normal);
		}
		return convertView;
	}

}
