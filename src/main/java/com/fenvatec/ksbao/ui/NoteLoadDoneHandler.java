/*
 * Last step of the chain NoteLoadHandler starts: rebuilds or hides the reply list from
 * notes.noteData, then shows the reply-success toast and closes the progress dialog.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.ui.adapter.ReplyAdapter;

final class NoteLoadDoneHandler extends Handler {
    final NoteLoadHandler owner;

    NoteLoadDoneHandler(NoteLoadHandler noteLoadHandler) {
        this.owner = noteLoadHandler;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The list is shown only on code 1 with at least one reply in noteData.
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
        // The toast and the dialog dismissal run for every message code, including when the list
        // is hidden.
        CommonHelper.showToastText(UIMyNotes.appContextOf(this.owner.notes), "回复成功");
        if (this.owner.notes.progressDialog != null)
            this.owner.notes.progressDialog.dismiss();
    }
}
