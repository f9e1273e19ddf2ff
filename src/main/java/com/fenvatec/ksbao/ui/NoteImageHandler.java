package com.fenvatec.ksbao.ui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.common.UIHelper;

import java.io.File;

final class NoteImageHandler extends Handler
{

    NoteImageHandler(UIMyAllNote uimyallnote)
    {
        note = uimyallnote;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(message.what == 1)
        {
            Drawable drawable = Drawable.createFromPath(((File)message.obj).getAbsolutePath());
            note.avatarView.setImageDrawable(drawable);
            return;
        }
        if(message.what == -4)
        {
            note.avatarView.setImageResource(2130837804);
            return;
        } else
        {
            UIHelper.showToast(UIMyAllNote.access$1000(note), (String)message.obj);
            return;
        }
    }

    final UIMyAllNote note;
}
