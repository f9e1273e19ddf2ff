/*
 * Sets UIMyAllNote's avatar from a background load. A what of 1 brings a File that is decoded into
 * avatarView, -4 falls back to the personal_head drawable, and any other code shows message.obj as
 * a toast.
 */
package com.fenvatec.ksbao.ui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;

import java.io.File;

final class NoteImageHandler extends Handler
{

    NoteImageHandler(UIMyAllNote uimyallnote)
    {
        activity = uimyallnote;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(message.what == 1)
        {
            Drawable drawable = Drawable.createFromPath(((File)message.obj).getAbsolutePath());
            activity.avatarView.setImageDrawable(drawable);
            return;
        }
        if(message.what == -4)
        {
            activity.avatarView.setImageResource(R.drawable.personal_head);
            return;
        } else
        {
            // This cast assumes every remaining code carries a String; any other object type would
            // throw ClassCastException.
            CommonHelper.showToastText(UIMyAllNote.appContextOf(activity), (String)message.obj);
            return;
        }
    }

    final UIMyAllNote activity;
}
