/*
 * Login button handler that refuses to proceed when either the username or the password field
 * contains a space, and otherwise delegates to UILogin.login().
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.CommonHelper;

final class LoginClickListener implements android.view.View.OnClickListener
{

    LoginClickListener(UILogin uilogin)
    {
        login = uilogin;
    }

    @Override
    public final void onClick(View view)
    {
        // Only the literal space character is checked; tabs and other whitespace pass through.
        if(login.usernameEdit.getText().toString().contains(" ") || login.passwordEdit.getText().toString().contains(" "))
        {
            CommonHelper.showToastText(login.getAppContext(), "不可以有空格");
            return;
        } else
        {
            login.login();
            return;
        }
    }

    final UILogin login;
}
