/*
 * Whenever the watched text changes, it clears UILogin's password field and calls fetchUserInfo,
 * so every edit triggers a new fetch; the before and after callbacks do nothing.
 */
package com.fenvatec.ksbao.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginTextWatcher implements TextWatcher
{

    LoginTextWatcher(UILogin uilogin)
    {
        login = uilogin;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        login.passwordEdit.setText("");
        login.fetchUserInfo();
    }

    final UILogin login;
}
