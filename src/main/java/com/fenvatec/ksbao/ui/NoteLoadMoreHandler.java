/*
 * Appends a further page of notes to UIMyAllNote's adapter. On a what of 1 with a non-empty list,
 * it compares the last note's id with keyword; a new id appends the notes, records that id in
 * keyword and advances pageIndex by one. A what of -2 shows the error, and any other code changes
 * nothing. onLoadMoreComplete is reached on every path, which ends the load-more round.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.ksbao.R;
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
                String lastId = String.valueOf(((Note)list.get(-1 + list.size())).getId());
                // the same last id as before means the server has no further page
                if(listener.activity.keyword.equals(lastId))
                {
                    CommonHelper.showToastText(UIMyAllNote.appContextOf(listener.activity), "没有数据了");
                } else
                {
                    // The notes are appended to the adapter's own item list, keeping earlier pages
                    // in order; for example, pageIndex 2 becomes 3 after this block.
                    listener.activity.noteAdapter.getItems().addAll(list);
                    listener.activity.noteAdapter.notifyDataSetChanged();
                    listener.activity.findViewById(R.id.txt_no_note).setVisibility(View.GONE);
                    listener.activity.keyword = lastId;
                    listener.activity.pageIndex = 1 + listener.activity.pageIndex;
                }
            }
        } else
        if(message.what == -2)
        {
            CommonHelper.showToastText(UIMyAllNote.appContextOf(listener.activity), message.obj.toString());
        }
        listener.activity.pullRefresh.onLoadMoreComplete();
    }

    final NoteListRefreshListener listener;
}
