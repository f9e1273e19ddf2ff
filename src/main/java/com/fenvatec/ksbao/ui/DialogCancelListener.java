/*
 * Dialog button handler that only dismisses the clicked dialog and changes no pager state.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    final UITestPager pager;

    DialogCancelListener(UITestPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
