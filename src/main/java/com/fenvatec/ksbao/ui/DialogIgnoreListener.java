/*
 * Dialog button handler whose click does nothing, so its button changes no pager state.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class DialogIgnoreListener implements DialogInterface.OnClickListener {
    final UITestPager pager;

    DialogIgnoreListener(UITestPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
