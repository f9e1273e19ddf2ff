/*
 * First handler of a two-step chain: code 1 fetches the replies of notes.noteData and hands them
 * to NoteLoadDoneHandler, while -4 runs the ActionCallback in msg.obj and -2 toasts the message,
 * ending the chain.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.common.CommonHelper;

final class NoteLoadHandler extends Handler {
    
    final UIMyNotes notes;

    NoteLoadHandler(UIMyNotes uiMyNotes) {
        this.notes = uiMyNotes;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.notes.topicService.fetchReplies(notes.noteData,
                        new NoteLoadDoneHandler(this));
                // The progress dialog stays open on success because NoteLoadDoneHandler dismisses
                // it once the replies arrive; unknown codes leave it open too.
                return;
            case -4:
                ((ActionCallback) msg.obj).execute(UIMyNotes.appContextOf(notes));
                if (this.notes.progressDialog != null)
                    this.notes.progressDialog.dismiss();
                return;
            case -2:
                CommonHelper
                        .showToastText(UIMyNotes.appContextOf(this.notes), msg.obj.toString());
                if (this.notes.progressDialog != null)
                    this.notes.progressDialog.dismiss();
                break;
        }
    }
}
