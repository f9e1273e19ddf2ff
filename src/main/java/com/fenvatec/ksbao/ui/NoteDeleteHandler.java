package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.common.CommonHelper;

final class NoteDeleteHandler extends Handler
{

    NoteDeleteHandler(NoteDeleteListener notedeletelistener, int i)
    {
        confirm = notedeletelistener;
        position = i;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case -4:
            ((ActionCallback)message.obj).execute(UIMyAllNote.appContextOf(confirm.note));
            break;
        case -2:
            CommonHelper.showToastText(UIMyAllNote.appContextOf(confirm.note), message.obj.toString());
            break;
        case 1:
            CommonHelper.showToastText(UIMyAllNote.appContextOf(confirm.note), message.obj.toString());
            confirm.note.noteAdapter.removeItem(position);
            confirm.note.noteAdapter.notifyDataSetChanged();
            if(confirm.note.noteAdapter.getCount() <= 0)
                confirm.note.findViewById(2131296486).setVisibility(0);
            else
                confirm.note.findViewById(2131296486).setVisibility(8);
            break;
        default:
            break;
        }
    }

    final NoteDeleteListener confirm;
    private final int position;
}
