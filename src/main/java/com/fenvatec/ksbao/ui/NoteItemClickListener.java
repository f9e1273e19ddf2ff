/*
 * Sends a reply for the item stored in the clicked view's tag, passing its id and the current
 * topic id to UIMyNotes.sendReply.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.model.Note;
import com.fenvatec.ksbao.model.NoteDetail;

final class NoteItemClickListener implements View.OnClickListener {
    
    final UIMyNotes notes;

    NoteItemClickListener(UIMyNotes uiMyNotes) {
        this.notes = uiMyNotes;
    }

    @Override
    public final void onClick(View view) {
        // Note and NoteDetail tags are both accepted, since NoteItemSelectListener puts a
        // NoteDetail on the submit button; any other tag, or none, is ignored.
        if (view.getTag() instanceof Note) {
            Note note = (Note) view.getTag();
            UIMyNotes.sendReply(this.notes, note.getId(),
                    this.notes.topic.getTopicId());
        } else if (view.getTag() instanceof NoteDetail) {
            NoteDetail notedetail = (NoteDetail) view.getTag();
            UIMyNotes.sendReply(this.notes, notedetail.getId(),
                    this.notes.topic.getTopicId());
        }
    }
}
