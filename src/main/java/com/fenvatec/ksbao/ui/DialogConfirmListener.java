/*
 * Dialog button handler that starts the pager's submission by calling doSubmit when its button is
 * clicked.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class DialogConfirmListener implements DialogInterface.OnClickListener {
    final UITestPager pager;

    DialogConfirmListener(UITestPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.pager.doSubmit();
    }
}
