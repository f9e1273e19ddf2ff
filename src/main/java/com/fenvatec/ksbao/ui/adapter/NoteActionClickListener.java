/*
 * Click handler for a note row's container. It asks the owning UIMyAllNote activity, reached
 * through the adapter, to start the exercise whose id the captured note carries.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.view.View;

import com.fenvatec.ksbao.model.Note;

final class NoteActionClickListener implements  View.OnClickListener {
	
	final NoteAdapter adapter;
	
	private final  Note note;

	NoteActionClickListener(final NoteAdapter adapter, final Note note) {
		this.adapter = adapter;
		this.note = note;
	}

	@Override
	public final void onClick(final View view) {
		this.adapter.activity.startExercise(this.note.getExerciseId());
	}
	
}
