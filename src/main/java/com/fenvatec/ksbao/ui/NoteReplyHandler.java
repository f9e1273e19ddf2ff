package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.model.Note;

final class NoteReplyHandler extends Handler
{

    NoteReplyHandler(UIMyAllNote uimyallnote, Note note1)
    {
        note = uimyallnote;
        item = note1;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case -4:
            ((ActionCallback)message.obj).execute(UIMyAllNote.appContextOf(note));
            break;
        case -2:
            CommonHelper.showToastText(UIMyAllNote.appContextOf(note), message.obj.toString());
            break;
        case 1:
            CommonHelper.showToastText(UIMyAllNote.appContextOf(note), "回复成功");
            note.topicService.loadReplies(item, new NoteReplyRefreshHandler(this));
            item.refresh();
            break;
        default:
            break;
        }
    }

    private final Note item;
    final UIMyAllNote note;
}
