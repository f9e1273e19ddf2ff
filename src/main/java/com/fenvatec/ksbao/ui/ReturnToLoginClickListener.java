/*
 * Closes UIMessage, first opening UILogin when the launching intent's action extra equals "login",
 * ignoring case.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

import com.fenvatec.ksbao.util.DateUtils;

final class ReturnToLoginClickListener
    implements android.view.View.OnClickListener
{

    ReturnToLoginClickListener(UIMessage uimessage)
    {
        message = uimessage;
    }

    @Override
    public final void onClick(View view)
    {
        String action = message.getIntent().getStringExtra("action");
        // The emptiness check comes first, so equalsIgnoreCase only runs on a non-empty action.
        if(!DateUtils.isEmpty(action) && action.equalsIgnoreCase("login"))
            message.startActivity(new Intent(message, UILogin.class));
        message.finish();
    }

    final UIMessage message;
}
