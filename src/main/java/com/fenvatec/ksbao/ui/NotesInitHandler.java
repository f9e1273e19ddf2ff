/*
 * Builds the first page of the notes screen: on code 1 the notes in msg.obj become a new
 * NoteListAdapter bound to noteList, and the last note's id is saved for LoadMoreHandler's repeat
 * check.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.Note;
import com.fenvatec.ksbao.ui.adapter.NoteListAdapter;

import java.util.List;

final class NotesInitHandler extends Handler {
    
    final UIMyNotes notes;

    NotesInitHandler(UIMyNotes uiMyNotes) {
        this.notes = uiMyNotes;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {

            List list = (List) msg.obj;
            this.notes.noteAdapter = new NoteListAdapter(this.notes,
                    list,
                    this.notes.topic);
            this.notes.noteList.setAdapter(this.notes.noteAdapter);

            // An empty list shows the tv_noResult text and hides emptyLayout, a non-empty one does
            // the reverse, so one of the two is visible.
            if (list.isEmpty()) {
                notes.findViewById(R.id.tv_noResult).setVisibility(View.VISIBLE);
                notes.emptyLayout.setVisibility(View.GONE);
            } else {
                notes.findViewById(R.id.tv_noResult).setVisibility(View.GONE);
                notes.emptyLayout.setVisibility(View.VISIBLE);
            }

            if (!list.isEmpty()) {
                this.notes.keyword = String.valueOf(((Note) list.get(-1 + list.size())).getId());
            }

        } else if (msg.what == -4) {
            ((ActionCallback) msg.obj).execute(UIMyNotes.appContextOf(this.notes));
        } else if (msg.what == -2) {
            // A failure shows tv_noResult and hides emptyLayout as an empty result does, without a
            // toast.
            notes.emptyLayout.setVisibility(View.GONE);
            notes.findViewById(R.id.tv_noResult)
                    .setVisibility(View.VISIBLE);
        }

        // Runs for every code, including -4 and unknown ones, so the load's dialog closes whatever
        // the result.
        if (this.notes.progressDialog != null) {
            this.notes.progressDialog.dismiss();
        }
    }
}
