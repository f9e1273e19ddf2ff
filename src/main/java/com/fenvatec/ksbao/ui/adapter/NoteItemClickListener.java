/*
 * Handles taps on a note's reply list. It puts the tapped reply, taken from the captured note by
 * position, into the clicked view's tag and passes that view to the activity's focusReply.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.model.Note;

final class NoteItemClickListener implements AdapterView.OnItemClickListener {
	
	final NoteAdapter adapter;
	
	private final Note note;

	NoteItemClickListener(final NoteAdapter adapter, final Note note) {
		this.adapter = adapter;
		this.note = note;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int parentPos, long id) {
		view.setTag(this.note.getReplies().get(parentPos));
		this.adapter.activity.focusReply(view);
	}

}
