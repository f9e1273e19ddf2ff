/*
 * On any touch, hides the replyBox if it exists and is visible; returning false lets the touched
 * view still handle the event normally.
 */
package com.fenvatec.ksbao.ui;

import android.view.MotionEvent;
import android.view.View;

final class HidePopupTouchListener implements View.OnTouchListener {
    final UIMyNotes notes;

    HidePopupTouchListener(UIMyNotes uimynotes) {
        notes = uimynotes;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        if (notes.replyBox != null
                && notes.replyBox.getVisibility() == View.VISIBLE)
            notes.replyBox.setVisibility(View.GONE);
        return false;
    }
}
