/*
 * Checks the old-password field of UIChangePassword on each text change. The input is compared
 * with the password in the logged-in user's session profile, which updates oldPasswordValid and
 * the hint icon and text through showHint. Only onTextChanged does any work; the other two
 * callbacks are empty.
 */
package com.fenvatec.ksbao.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvatec.ksbao.R;

final class PasswordTextWatcher implements TextWatcher {
    final UIChangePassword activity;

    PasswordTextWatcher(UIChangePassword activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // An empty field shows the neutral icon and leaves oldPasswordValid at its previous value.
        if ((this.activity.oldPasswordInput.getText() + "").equals("")) {
            UIChangePassword.showHint("", R.drawable.account_consistent, this.activity.oldPasswordHint,
                    this.activity.oldPasswordInput);
        } else {
            // The stored password is read fresh from the session on every change, so it always
            // matches the current user.
            String password = this.activity.getAppContext().getSession().getUser().getProfile().getPassword();

            // Only an exact, case-sensitive match of the whole input sets oldPasswordValid.
            if (this.activity.oldPasswordInput.getText().toString().equals(password + "")) {
                // Set only for non-empty input, together with the ok icon and an empty hint text.
                this.activity.oldPasswordValid = true;
                UIChangePassword.showHint("", R.drawable.account_ok, this.activity.oldPasswordHint,
                        this.activity.oldPasswordInput);
            } else {
                this.activity.oldPasswordValid = false;
                // A mismatch shows the error text, padded with leading spaces, next to the neutral
                // icon.
                UIChangePassword.showHint("                              *密码错误",
                        R.drawable.account_consistent, this.activity.oldPasswordHint, this.activity.oldPasswordInput);
            }
        }
    }
}
