package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.common.CommonHelper;

final class AddNoteResultHandler extends Handler {
    /**
     * Reaches UIMyNotes through the listener that created this handler.
     */
    final AddNoteListener owner;

    AddNoteResultHandler(AddNoteListener listener) {
        this.owner = listener;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Codes other than 1, -2 and -4 are ignored.
            default:
                return;
            case 1:
                // On success the content is hidden, the input is cleared and the empty
                // view shown before the notes reload.
                this.owner.notes.contentScroll.setVisibility(View.GONE);
                this.owner.notes.noteInput.setText("");
                this.owner.notes.emptyView
                        .setVisibility(View.VISIBLE);
                this.owner.notes.loadNotes();
                // falls through: the server message is shown on success too
            case -2:
                // For codes 1 and -2, obj must be non-null, because toString is called on it.
                CommonHelper.showToastText(UIMyNotes.appContextOf(owner.notes),
                        msg.obj.toString());
                break;
            case -4:
                ((ActionCallback) msg.obj).execute(UIMyNotes.appContextOf(owner.notes));
                break;
        }
    }
}
