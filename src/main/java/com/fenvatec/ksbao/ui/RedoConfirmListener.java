/*
 * Confirm button of the redo dialog: it resets the test paper and makes the pager rebuild its
 * pages.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class RedoConfirmListener implements DialogInterface.OnClickListener {
    final ToolbarButtonListener parent;

    RedoConfirmListener(ToolbarButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.parent.pager.resetPaper();
        // Runs after resetPaper, so the adapter redraws from the reset data.
        this.parent.pager.pager.getAdapter()

        .notifyDataSetChanged();
    }
}
