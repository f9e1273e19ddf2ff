/*
 * Handles the result of sending a reply to a Note in UIMyAllNote. Success shows a toast, asks
 * loadReplies for the same note with a NoteReplyRefreshHandler that redraws the list when replies
 * come back, and calls refresh on the note. A what of -2 shows the error, and -4 runs the
 * callback.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.model.Note;

final class NoteReplyHandler extends Handler
{

    NoteReplyHandler(UIMyAllNote uimyallnote, Note note)
    {
        activity = uimyallnote;
        item = note;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case -4:
            ((ActionCallback)message.obj).execute(UIMyAllNote.appContextOf(activity));
            break;
        case -2:
            CommonHelper.showToastText(UIMyAllNote.appContextOf(activity), message.obj.toString());
            break;
        case 1:
            CommonHelper.showToastText(UIMyAllNote.appContextOf(activity), "回复成功");
            activity.topicService.loadReplies(item, new NoteReplyRefreshHandler(this));
            item.refresh();
            break;
        default:
            break;
        }
    }

    private final Note item;
    final UIMyAllNote activity;
}
