/*
 * Click handler that hands the clicked button view to showPopup of the adapter's activity; one
 * instance can serve every row.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.view.View;

/**
 * The "more" button of a note row: opens the edit/delete popup for the note in the button's tag.
 */
final class NoteMoreClickListener implements View.OnClickListener {
	final NoteAdapter adapter;

	NoteMoreClickListener(NoteAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		this.adapter.activity.showPopup(v);
	}
}
