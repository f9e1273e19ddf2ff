package com.fenvatec.ksbao.common;

import android.content.Context;
import android.content.DialogInterface;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.ServiceLocator;
import com.fenvatec.ksbao.controller.UserService2;

final class LogoutListener implements DialogInterface.OnClickListener {

    LogoutListener(Context context) {
        this.context = context;
    }

    /**
     * Logs the user out through UserService2 before exiting, so the exit happens without a
     * session.
     */
    public final void onClick(DialogInterface dialoginterface, int i) {
        ((UserService2) AppContext.getInstance()
                .getService(UserService2.class)).logout();
        ServiceLocator.getInstance();
        ServiceLocator.exitApp(context);
    }

    private final Context context;

}
