/*
 * Handles a dialog button by closing the dialog, clearing the app cache through CacheUtils and
 * then exiting the app through ServiceLocator, in that order.
 */
package com.fenvatec.ksbao.common;

import android.content.Context;
import android.content.DialogInterface;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.ServiceLocator;
import com.fenvatec.ksbao.util.CacheUtils;

final class ResetListener implements DialogInterface.OnClickListener {

    private final Context context;

    ResetListener(Context context) {
        this.context = context;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        CacheUtils.clearCache(AppContext.getInstance());
        ServiceLocator.exitApp(context);
    }
}
