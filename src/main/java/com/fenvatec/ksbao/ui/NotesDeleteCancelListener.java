/*
 * Handles the cancel choice of a dialog on the notes screen. The notes screen is held but not
 * touched.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class NotesDeleteCancelListener implements
        android.content.DialogInterface.OnClickListener {
    final UIMyNotes notes;

    NotesDeleteCancelListener(UIMyNotes uimynotes) {
        this.notes = uimynotes;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // Closing the dialog is the whole action; nothing else changes.
        dialoginterface.dismiss();
    }
}
