/*
 * Shows or hides the reply list after NotesRefreshHandler asks for a note's replies, reading them
 * from notes.noteData, the same object passed to fetchReplies.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.ksbao.ui.adapter.ReplyAdapter;

final class NoteListUpdateHandler extends Handler {
    final NotesRefreshHandler owner;

    NoteListUpdateHandler(NotesRefreshHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Success with an empty reply list hides the list just as a failure does; each success
        // builds a new ReplyAdapter instead of updating the old one.
        if (msg.what == 1
                && !this.owner.notes.noteData.getReplies().isEmpty()) {
            this.owner.notes.noteListView
                    .setVisibility(View.VISIBLE);
            this.owner.notes.replyAdapter = new ReplyAdapter(
                    this.owner.notes,
                    this.owner.notes.noteData.getReplies());
            this.owner.notes.noteListView
                    .setAdapter(this.owner.notes.replyAdapter);
        } else {
            this.owner.notes.noteListView.setVisibility(View.GONE);
        }
    }
}
