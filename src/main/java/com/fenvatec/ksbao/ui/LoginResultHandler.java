/*
 * Handles the reply to a login attempt for UILogin, keyed by message.what. On success it stores
 * the returned UserInfo in the session, asks a located UISubjectCenter to reload its profile,
 * closes the screen, and saves the credentials and login flags. Other codes show an error, keep
 * the typed user name and clear the password. Whichever branch runs, any progress dialog still
 * showing is cancelled at the end.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.ServiceLocator;
import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.model.UserInfo;

final class LoginResultHandler extends Handler
{

    LoginResultHandler(UILogin uilogin, UserInfo userinfo)
    {
        login = uilogin;
        account = userinfo;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        // A what of -4 carries an ActionCallback, which is run with the app context.
        case -4:
            ((ActionCallback)message.obj).execute(login.getAppContext());
            break;
        case -2:
            CommonHelper.showToastText(login.getAppContext(), message.obj.toString());
            // The account's user name is still saved on failure while the password field is
            // cleared for another try.
            login.getAppContext().saveSetting("username", account.getUserName());
            login.passwordEdit.setText("");
            break;
        case 1:
        {
            login.getAppContext().getSession().setUser((UserInfo)message.obj);
            login.getAppContext().getSession().setLoggedIn(true);
            CommonHelper.showToastText(login, "登录成功");
            ServiceLocator.getInstance();
            UISubjectCenter uisubjectcenter = (UISubjectCenter)ServiceLocator.find(UISubjectCenter.class);
            // UISubjectCenter may not be registered, in which case the profile reload is skipped.
            if(uisubjectcenter != null)
                uisubjectcenter.loadProfile();
            // finish() only schedules the activity's end, so the settings below are still written.
            login.finish();
            login.getAppContext().saveSetting("username", account.getUserName());
            login.getAppContext().saveSetting("password", account.getPassword());
            login.getAppContext().saveSetting("auto_login", "true");
            login.getAppContext().saveSetting("remb_pwd", "true");
            break;
        }
        default:
            CommonHelper.showToastText(login.getAppContext(), "登录失败，请重新登录！");
            login.getAppContext().saveSetting("username", account.getUserName());
            login.passwordEdit.setText("");
            break;
        }
        if(login.progressDialog != null)
            login.progressDialog.cancel();
    }

    private final UserInfo account;
    final UILogin login;
}
