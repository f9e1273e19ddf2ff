/*
 * Backs the word ListViews. It reads a shared list of WordItem by position and fills one row
 * layout per item with the word and its meaning.
 */
package com.fenvatec.dictionary_zhichengyingyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatec.dictionary_zhichengyingyu.R;
import com.fenvatec.dictionary_zhichengyingyu.model.WordItem;

import java.util.ArrayList;

/**
 * List adapter of the word lists: one row per WordItem with the word and its meaning.
 */
public class WordListAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Kept by reference, not copied, so it shows the list it was handed; every element must be a
	 * WordItem, since getView casts to it.
	 */
	private final ArrayList words;

	public WordListAdapter(Context context, ArrayList words) {
		this.context = context;
		this.words = words;
	}

	@Override
	public int getCount() {
		return words.size();
	}

	@Override
	public Object getItem(int position) {
		return words.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only its two texts are replaced; inflating with
		// attachToRoot false leaves adding the row to the ListView.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dict_word_item, parent, false);
		}
		WordItem item = (WordItem) words.get(position);
		((TextView) convertView.findViewById(R.id.dict_item_word)).setText(item.getWord());
		((TextView) convertView.findViewById(R.id.dict_item_explain)).setText(item.getExplain());
		return convertView;
	}
}
