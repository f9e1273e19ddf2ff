/*
 * Redraws UIMyAllNote's note list after replies are reloaded, but only when the message carries a
 * Note whose reply list is non-empty; any other payload, including null, is ignored.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.model.Note;

final class NoteReplyRefreshHandler extends Handler
{

    NoteReplyRefreshHandler(NoteReplyHandler notereplyhandler)
    {
        parent = notereplyhandler;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if((message.obj instanceof Note) && !((Note)message.obj).getReplies().isEmpty())
            parent.activity.noteAdapter.notifyDataSetChanged();
    }

    final NoteReplyHandler parent;
}
