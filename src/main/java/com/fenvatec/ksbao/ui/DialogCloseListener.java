/*
 * Dialog button handler that dismisses the clicked dialog and leaves the pager and its paper
 * untouched.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class DialogCloseListener implements DialogInterface.OnClickListener {
    final UITestPager pager;

    DialogCloseListener(UITestPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
