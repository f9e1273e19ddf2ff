/*
 * Shows question categories alongside a parallel list of info maps: items[i] supplies the title
 * and optional extra info, and infos[i] supplies the fallback info text. Grouped questions get a
 * group mark, and rows titled 补全短文, 完形填空 or 阅读理解 are blanked out entirely. Because rows are
 * recycled, every view's visibility is set again on each bind.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.CategoryInfo;
import com.fenvatec.ksbao.model.GroupedQuestion;

import java.util.List;
import java.util.Map;

/**
 * List view adapter of showing exam questions.
 */
public final class QuestionListAdapter extends BaseAdapter {

	private List items;

	private LayoutInflater inflater;

	/**
	 * Read at the same position as items, so it must be at least as long, or getView throws
	 * IndexOutOfBoundsException.
	 */
	private List infos;

	public QuestionListAdapter(final Context context, final List items,
			final List infos) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.infos = infos;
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
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView,
			final ViewGroup parent) {
		QuestionViewHolder holder;
		if (convertView == null) {
			holder = new QuestionViewHolder(this);
			convertView = inflater.inflate(R.layout.layout_question_list_item,
					null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.txt_question_title);
			holder.infoView = (TextView) convertView
					.findViewById(R.id.txt_info);
			holder.markView = (ImageView) convertView
					.findViewById(R.id.ico_group);
			convertView.setTag(holder);
		} else {
			holder = (QuestionViewHolder) convertView.getTag();
		}
		// A recycled row may come from a hidden one, so both views start visible.
		holder.titleView.setVisibility(View.VISIBLE);
		holder.infoView.setVisibility(View.VISIBLE);
		holder.titleView
				.setText(((CategoryInfo) this.items.get(position)).getTitle());

		// Only GroupedQuestion items get the mark icon.
		final boolean hasSubItem = this.items.get(position) instanceof GroupedQuestion;
		if (hasSubItem) {
			holder.markView.setVisibility(View.VISIBLE);
		} else {
			holder.markView.setVisibility(View.GONE);
		}
		final Map info = (Map) this.infos.get(position);
		// Without extra info, the row shows the map's "info" text with a black title, and that
		// text is made invisible but still laid out when it contains 共0题. With extra info, that
		// text is shown instead and the title turns #f39800.
		if ((((CategoryInfo) this.items.get(position)).getExtraInfo() == null)) {
			// Concatenating with "" turns a missing "info" key into the text "null" rather than
			// throwing.
			final String iteminfo = info.get("info") + "";
			if (iteminfo.indexOf("共0题") >= 0) {
				holder.infoView.setVisibility(View.INVISIBLE);
			}
			holder.infoView.setText(info.get("info") + "");
			holder.titleView.setTextColor(Color.BLACK);
		} else {
			holder.infoView.setText(((CategoryInfo) this.items.get(position))
					.getExtraInfo());
			holder.titleView.setTextColor(Color.parseColor("#f39800"));
		}
		String title = ((CategoryInfo) this.items.get(position)).getTitle();
		// This check runs last, so for these three titles it overrides every visibility set above.
		if ("补全短文".equals(title) || "完形填空".equals(title) || "阅读理解".equals(title)) {
			holder.markView.setVisibility(View.GONE);
			holder.titleView.setVisibility(View.GONE);
			holder.infoView.setVisibility(View.GONE);
		}
		return convertView;
	}

}
