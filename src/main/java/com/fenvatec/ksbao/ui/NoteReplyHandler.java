package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.common.UIHelper;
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
            ((ActionCallback)message.obj).handle(UIMyAllNote.access$1000(note));
            break;
        case -2:
            UIHelper.showToast(UIMyAllNote.access$1000(note), message.obj.toString());
            break;
        case 1:
            UIHelper.showToast(UIMyAllNote.access$1000(note), "回复成功");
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
