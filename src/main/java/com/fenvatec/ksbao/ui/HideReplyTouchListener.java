/*
 * On any touch, hides replyBoxView, which NoteItemSelectListener shows; returning false leaves the
 * event to the view's own handling.
 */
package com.fenvatec.ksbao.ui;

import android.view.MotionEvent;
import android.view.View;

final class HideReplyTouchListener implements View.OnTouchListener {
    
    final UIMyNotes notes;

    HideReplyTouchListener(UIMyNotes uiMyNotes) {
        notes = uiMyNotes;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        this.notes.replyBoxView.setVisibility(View.GONE);
        return false;
    }
}
