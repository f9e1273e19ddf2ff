/*
 * Applies the result of a background image fetch to UILogin's usernameIcon on the thread that owns
 * this handler. A what of 1 delivers a File to show, -4 hides the icon, and every other code is
 * treated as a message string to toast.
 */
package com.fenvatec.ksbao.ui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.ksbao.common.CommonHelper;

import java.io.File;

final class CaptchaHandler extends Handler
{

    CaptchaHandler(UILogin uilogin)
    {
        login = uilogin;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(message.what == 1)
        {
            login.usernameIcon.setVisibility(View.VISIBLE);
            // The file at this path is decoded as a drawable; if it cannot be decoded,
            // createFromPath returns null and the icon is shown blank.
            Drawable drawable = Drawable.createFromPath(((File)message.obj).getAbsolutePath());
            login.usernameIcon.setImageDrawable(drawable);
            return;
        }
        if(message.what == -4)
        {
            login.usernameIcon.setVisibility(View.GONE);
            return;
        } else
        {
            CommonHelper.showToastText(login.getAppContext(), (String)message.obj);
            return;
        }
    }

    final UILogin login;
}
