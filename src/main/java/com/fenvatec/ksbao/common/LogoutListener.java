package com.fenvatec.ksbao.common;

import android.content.Context;
import android.content.DialogInterface;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.ServiceLocator;
import com.fenvatec.ksbao.controller.LoginService;

final class LogoutListener implements DialogInterface.OnClickListener {

    LogoutListener(Context context) {
        this.context = context;
    }

    /**
     * Logs the user out through LoginService before exiting, so the exit happens without a
     * session.
     */
    public final void onClick(DialogInterface dialoginterface, int i) {
        AppContext.getInstance().getService(LoginService.class).logout();
        ServiceLocator.exitApp(context);
    }

    private final Context context;

}
