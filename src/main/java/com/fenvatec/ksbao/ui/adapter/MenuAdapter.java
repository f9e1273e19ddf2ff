/*
 * Adapter for the menu rows. getView reuses rows through ViewHolder tags and fills the icon and
 * name from the item Map. It also remembers the holder of the check-update row so the caller can
 * reach its tip through getViewHolder.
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
 * Rows of the sliding personal menu. Each item is a Map with "id", "image" and "name". The row of
 * "检查更新" keeps its holder, whose tip shows "有更新".
 */
public final class MenuAdapter extends BaseAdapter {

	/** Views of one menu row. */
	public static final class ViewHolder {
		public ImageView iconView;
		public TextView nameText;
		public TextView tipText;
	}

	private LayoutInflater inflater;

	private List<Map> items;

	/**
	 * This stays null until the check-update row has been drawn, and afterwards it points to the
	 * holder last bound to that row.
	 */
	private ViewHolder viewHolder;

	public MenuAdapter(Context context, List<Map> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	/** The holder of the check-update row. */
	public final ViewHolder getViewHolder() {
		return viewHolder;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_menu_item, null);
			holder = new ViewHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.menu_item_icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.menu_item_name);
			holder.tipText = (TextView) convertView.findViewById(R.id.menu_item_tip);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map item = items.get(position);
		// The "image" value must be a drawable resource id boxed as an Integer; another type
		// throws ClassCastException, and a missing key throws NullPointerException on unboxing.
		holder.iconView.setImageResource((Integer) item.get("image"));
		holder.nameText.setText((String) item.get("name"));
		// The comparison is against the string resource id of the check-update entry, so "id"
		// holds resource ids, not positions.
		if (((Integer) item.get("id")).intValue() == R.string.menu_check_update) {
			viewHolder = holder;
		} else {
			// Only the other rows hide the tip; the update row's tip visibility is left to whoever
			// uses getViewHolder.
			holder.tipText.setVisibility(View.GONE);
		}
		return convertView;
	}
}
