/*
 * Builds a Subject from the Map row at the tapped position, copying its "Subject", "Value",
 * "QuoteEName" and "Time" entries, and hands it to the subject choice dialog.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.model.Subject;

import java.util.List;
import java.util.Map;

final class SubjectItemClickListener implements AdapterView.OnItemClickListener
{

	SubjectItemClickListener(UISubjectCenter uisubjectcenter, List list)
	{
		owner = uisubjectcenter;
		items = list;
	}

	@Override
    public final void onItemClick(AdapterView parent, View view, int position,
			long id)
	{
		Subject subject = new Subject();
		// Rows are read by position from the list given at construction, so that list must be in
		// the adapter's order.
		subject.setName((String) ((Map) items.get(position)).get("Subject"));
		subject.setValue((String) ((Map) items.get(position)).get("Value"));
		subject.setQuoteEName((String) ((Map) items.get(position)).get("QuoteEName"));
		// Time is turned into text with toString(), so it may be of any type but must be present;
		// the other entries are cast to String.
		subject.setTime(((Map) items.get(position)).get("Time").toString());
		UISubjectCenter.showSubjectChoiceDialog(owner, subject);
	}

	private final List items;
	final UISubjectCenter owner;
}
