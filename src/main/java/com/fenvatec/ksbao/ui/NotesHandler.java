/*
 * Reacts to a request's result: code 1 reloads replies and notes and shows an added-successfully
 * toast, -2 toasts the message in msg.obj, and -4 runs the ActionCallback carried there.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.common.CommonHelper;

final class NotesHandler extends Handler {
    final UIMyNotes notes;

    NotesHandler(UIMyNotes uiMyNotes) {
        this.notes = uiMyNotes;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The success branch does not dismiss progressDialog, unlike -2 and -4.
                this.notes.loadReplies();
                this.notes.loadNotes();
                CommonHelper.showToastText(UIMyNotes.appContextOf(this.notes), "添加成功");
                break;
            case -2:
                CommonHelper
                        .showToastText(UIMyNotes.appContextOf(notes), msg.obj.toString());
                if (this.notes.progressDialog != null)
                    this.notes.progressDialog.dismiss();
                break;
            // The callback gets the app context of the notes screen, and the dialog is closed
            // after it runs.
            case -4:
                ((ActionCallback) msg.obj).execute(UIMyNotes.appContextOf(this.notes));
                if (this.notes.progressDialog != null)
                    this.notes.progressDialog.dismiss();
                break;
        }
    }
}
