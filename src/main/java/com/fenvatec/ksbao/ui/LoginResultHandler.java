package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.ServiceLocator;
import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.common.UIHelper;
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
        case -4:
            ((ActionCallback)message.obj).handle(UILogin.access$200(login));
            break;
        case -2:
            UIHelper.showToast(UILogin.access$200(login), message.obj.toString());
            UILogin.access$200(login).saveSetting("username", account.getUserName());
            login.passwordEdit.setText("");
            break;
        case 1:
        {
            UILogin.access$200(login).getSession().setUser((UserInfo)message.obj);
            UILogin.access$200(login).getSession().setLoggedIn(true);
            UIHelper.showToast(login, "登录成功");
            ServiceLocator.getInstance();
            UISubjectCenter uisubjectcenter = (UISubjectCenter)ServiceLocator.find(UISubjectCenter.class);
            if(uisubjectcenter != null)
                uisubjectcenter.loadProfile();
            login.finish();
            UILogin.access$200(login).saveSetting("username", account.getUserName());
            UILogin.access$200(login).saveSetting("password", account.getPassword());
            UILogin.access$200(login).saveSetting("auto_login", "true");
            UILogin.access$200(login).saveSetting("remb_pwd", "true");
            break;
        }
        default:
            UIHelper.showToast(UILogin.access$200(login), "登录失败，请重新登录！");
            UILogin.access$200(login).saveSetting("username", account.getUserName());
            login.passwordEdit.setText("");
            break;
        }
        if(login.progressDialog != null)
            login.progressDialog.cancel();
    }

    private final UserInfo account;
    final UILogin login;
}
