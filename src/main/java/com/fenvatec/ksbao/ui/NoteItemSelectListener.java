package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.model.NoteDetail;

final class NoteItemSelectListener implements
        android.widget.AdapterView.OnItemClickListener {
    
    final UIMyNotes notes;

    NoteItemSelectListener(UIMyNotes uiMyNotes) {
        this.notes = uiMyNotes;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i,
            long l) {
        // Position i indexes noteData's replies directly, so the list must be backed by that same
        // reply list.
        NoteDetail notedetail = (NoteDetail) this.notes.noteData
                .getReplies().get(i);
        // Stores the chosen reply on the submit button, then focuses the input and shows the box.
        notes.submitButton.setTag(notedetail);
        notes.inputField.requestFocus();
        notes.replyBoxView.setVisibility(View.VISIBLE);
    }
}
