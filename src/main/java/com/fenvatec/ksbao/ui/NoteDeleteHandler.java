/*
 * Receives the result of a note deletion started by NoteDeleteListener and updates UIMyAllNote's
 * list. A what of 1 shows the reply, removes the row at the stored position and shows the no-note
 * label once no items remain. A what of -2 shows the error text, and -4 runs the attached
 * ActionCallback.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.R;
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
            ((ActionCallback)message.obj).execute(UIMyAllNote.appContextOf(confirm.activity));
            break;
        case -2:
            CommonHelper.showToastText(UIMyAllNote.appContextOf(confirm.activity), message.obj.toString());
            break;
        case 1:
            CommonHelper.showToastText(UIMyAllNote.appContextOf(confirm.activity), message.obj.toString());
            // Removing by index must come before notifyDataSetChanged so that the list redraws
            // without the row; position is the value given at construction.
            confirm.activity.noteAdapter.removeItem(position);
            confirm.activity.noteAdapter.notifyDataSetChanged();
            // Example: removing the only remaining item leaves getCount() at 0, so txt_no_note
            // becomes visible.
            if(confirm.activity.noteAdapter.getCount() <= 0)
                confirm.activity.findViewById(R.id.txt_no_note).setVisibility(View.VISIBLE);
            else
                confirm.activity.findViewById(R.id.txt_no_note).setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    final NoteDeleteListener confirm;
    private final int position;
}
