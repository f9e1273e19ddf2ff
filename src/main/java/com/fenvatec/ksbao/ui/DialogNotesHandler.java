/*
 * Handles the note-save result: it closes any progress dialog, then acts on msg.what by showing
 * success, showing an error text or running an action callback. On success it passes the saved
 * content to the notes screens found through ServiceLocator and finishes the editor.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.ServiceLocator;
import com.fenvatec.ksbao.common.CommonHelper;

/**
 * Result of saving an edited note: on success the screen that opened the editor shows the new
 * text, and the editor closes.
 */
final class DialogNotesHandler extends Handler {
    final UIDialogNotes dialog;
    private final String content;

    DialogNotesHandler(UIDialogNotes dialog, String content) {
        this.dialog = dialog;
        this.content = content;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The progress dialog closes for every result code, including those the switch ignores.
        if (dialog.progressDialog != null) {
            dialog.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 1:
                CommonHelper.showToastText(dialog.getApplicationContext(), "修改成功");
                UIMyNotes notes = (UIMyNotes) ServiceLocator.findActivity(UIMyNotes.class);
                // Either screen may be closed, or may not have its data yet, so each is updated
                // only when it is found with that data in place.
                if (notes != null && notes.noteData != null) {
                    notes.showTitle(content);
                }
                UIMyAllNote allNote = (UIMyAllNote) ServiceLocator.findActivity(UIMyAllNote.class);
                if (allNote != null && allNote.noteAdapter != null) {
                    // noteId is a string on the dialog. It must hold an integer, or parseInt
                    // throws NumberFormatException here.
                    allNote.updateItem(Integer.parseInt(dialog.noteId), 0, content);
                }
                // The editor finishes only on success. On errors it stays open with its text.
                dialog.finish();
                break;
            case -2:
                // For -2, msg.obj carries the error text to show.
                CommonHelper.showToastText(dialog.getApplicationContext(), msg.obj.toString());
                break;
            case -4:
                ((ActionCallback) msg.obj).execute(dialog.getApplicationContext());
                break;
            default:
                break;
        }
    }
}
