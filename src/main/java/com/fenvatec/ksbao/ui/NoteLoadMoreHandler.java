package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.model.Note;

import java.util.List;

final class NoteLoadMoreHandler extends Handler
{

    NoteLoadMoreHandler(NoteListRefreshListener notelistrefreshlistener)
    {
        listener = notelistrefreshlistener;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(message.what == 1)
        {
            List list = (List)message.obj;
            if(!list.isEmpty())
            {
                String s = (new StringBuilder()).append(((Note)list.get(-1 + list.size())).getId()).toString();
                // the same last id as before means the server has no further page
                if(listener.note.keyword.equals((new StringBuilder()).append(((Note)list.get(-1 + list.size())).getId()).toString()))
                {
                    CommonHelper.showToastText(UIMyAllNote.appContextOf(listener.note), "没有数据了");
                } else
                {
                    listener.note.noteAdapter.getItems().addAll(list);
                    listener.note.noteAdapter.notifyDataSetChanged();
                    listener.note.findViewById(2131296486).setVisibility(8);
                    listener.note.keyword = s;
                    UIMyAllNote _tmp = listener.note;
                    _tmp.pageIndex = 1 + _tmp.pageIndex;
                }
            }
        } else
        if(message.what == -2)
        {
            CommonHelper.showToastText(UIMyAllNote.appContextOf(listener.note), message.obj.toString());
        }
        listener.note.pullRefresh.onLoadMoreComplete();
    }

    final NoteListRefreshListener listener;
}
