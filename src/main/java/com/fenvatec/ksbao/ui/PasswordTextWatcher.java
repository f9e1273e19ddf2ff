package com.fenvatec.ksbao.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvatec.ksbao.R;

/**
 * Checks the old-password field against the stored profile password on every keystroke and updates
 * the hint icon next to it.
 */
final class PasswordTextWatcher implements TextWatcher {
    final UIChangePassword pager;

    PasswordTextWatcher(UIChangePassword password) {
        this.pager = password;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // An empty field shows the neutral icon and leaves passwordMatched at its previous value.
        if ((this.pager.passwordInput.getText() + "").equals("")) {
            UIChangePassword.showHint("", R.drawable.account_consistent, this.pager.hintView,
                    this.pager.passwordInput);
        } else {
            String password = this.pager.getAppContext().getUser().getProfile().getPassword();

            // Only an exact, case-sensitive match of the whole input sets passwordMatched.
            if (this.pager.passwordInput.getText().toString().equals(password + "")) {
                this.pager.passwordMatched = true;
                UIChangePassword.showHint("", R.drawable.account_ok, this.pager.hintView,
                        this.pager.passwordInput);
            } else {
                this.pager.passwordMatched = false;
                UIChangePassword.showHint("                              *密码错误",
                        R.drawable.account_consistent, this.pager.hintView, this.pager.passwordInput);
            }
        }
    }
}
