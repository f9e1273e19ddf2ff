/*
 * Fills the note detail view from a fetched Note: a null result shows emptyView, otherwise the
 * title and formatted time are shown and the note's replies are requested through
 * NoteListUpdateHandler.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.model.Note;
import com.fenvatec.ksbao.util.DateUtils;

final class NotesRefreshHandler extends Handler {
	
	final UIMyNotes notes;

	NotesRefreshHandler(UIMyNotes uiMyNotes) {
		this.notes = uiMyNotes;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// The Note is stored on the screen before the null check, so noteData becomes null
			// when nothing came back.
			this.notes.noteData = (Note) message.obj;

			if (this.notes.noteData == null) {
				this.notes.emptyView.setVisibility(View.VISIBLE);
				break;
			}
			notes.emptyView.setVisibility(View.GONE);
			this.notes.contentScroll.setVisibility(View.VISIBLE);
			this.notes.titleView.setText(this.notes.noteData.getTitle());
			this.notes.countView.setText(DateUtils.formatDate(this.notes.noteData.getTime()));
			this.notes.topicService.fetchReplies(this.notes.noteData, new NoteListUpdateHandler(this));

			break;
		case -4:
			((ActionCallback) message.obj).execute(UIMyNotes.appContextOf(this.notes));
			break;
		case -2:
			String s = message.obj.toString();
			CommonHelper.showToastText(notes.getBaseContext(), s);
			break;
		}

		// Every code reaches this dismissal; the null branch uses break, so it also closes the
		// dialog.
		if (this.notes.progressDialog != null)
			this.notes.progressDialog.dismiss();
	}
}
