/*
 * Dialog button handler that sends the stored text to topicService.deleteNote and lets
 * AddNoteResultHandler react to the reply.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class AddNoteListener implements
        android.content.DialogInterface.OnClickListener {
    final UIMyNotes notes;
    private final String text;

    AddNoteListener(UIMyNotes uiMyNotes, String text) {
        this.notes = uiMyNotes;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // A null text becomes the four-letter string "null" through String.valueOf.
        notes.topicService.deleteNote((new StringBuilder(String.valueOf(text))).toString(),
                new AddNoteResultHandler(this));
    }
}
