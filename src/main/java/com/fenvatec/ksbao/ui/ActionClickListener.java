/*
 * Forwards each click on the view it is attached to into UIMyNotes.showPopup, passing the clicked
 * view along.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final UIMyNotes notes;

    ActionClickListener(final UIMyNotes uiMyNotes) {
        notes = uiMyNotes;
    }

    @Override
    public final void onClick(View view) {
        notes.showPopup(view);
    }
}
