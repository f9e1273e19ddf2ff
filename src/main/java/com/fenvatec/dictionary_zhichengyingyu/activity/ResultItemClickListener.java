/*
 * Item tap handler for SearchWord's results: builds the dialog text from the tapped WordItem and
 * shows it under the word as title, with one OK button.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.dictionary_zhichengyingyu.model.WordItem;

/**
 * Shows the tapped search result in full: phonetic, meaning and example.
 */
final class ResultItemClickListener implements AdapterView.OnItemClickListener {
	final SearchWord activity;

	ResultItemClickListener(SearchWord activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		WordItem item = (WordItem) parent.getItemAtPosition(position);
		StringBuilder text = new StringBuilder();
		// The phonetic line is skipped when null or empty; a phonetic p gives "[p]" on its own
		// line.
		if (item.getPhonetic() != null && !item.getPhonetic().equals("")) {
			text.append('[').append(item.getPhonetic()).append("]\n");
		}
		text.append(item.getExplain());
		// The example block needs a non-empty example that is neither imgpg1.bmp nor imgpg2.bmp in
		// any case; the translation line is added only when it is not null.
		if (item.getExample() != null && !item.getExample().equals("")
				&& !item.getExample().equalsIgnoreCase("imgpg1.bmp")
				&& !item.getExample().equalsIgnoreCase("imgpg2.bmp")) {
			text.append("\n\n").append(item.getExample());
			if (item.getExampleTranslation() != null) {
				text.append('\n').append(item.getExampleTranslation());
			}
		}
		// The OK button has no listener, so it only closes the dialog.
		new AlertDialog.Builder(activity).setTitle(item.getWord()).setMessage(text.toString())
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
