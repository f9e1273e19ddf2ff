/*
 * Fills UIMyAllNote's list with the first page of notes. On a what of 1, a non-empty list becomes
 * a new NoteAdapter, and the id of its last note is stored in keyword, which NoteLoadMoreHandler
 * later compares to detect the end of the data. A what of -2 installs an empty adapter and shows
 * the no-note label, and -4 runs the attached callback. The progress dialog is dismissed for every
 * code.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.Note;
import com.fenvatec.ksbao.ui.adapter.NoteAdapter;

import java.util.ArrayList;
import java.util.List;

final class NoteListHandler extends Handler
{

    NoteListHandler(UIMyAllNote uimyallnote)
    {
        activity = uimyallnote;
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
        {
            List emptyList = new ArrayList();
            activity.noteAdapter = new NoteAdapter(activity, emptyList);
            activity.noteAdapter.notifyDataSetChanged();
            activity.noteList.setAdapter(activity.noteAdapter);
            activity.findViewById(R.id.txt_no_note).setVisibility(View.VISIBLE);
            break;
        }
        case 1:
        {
            List list = (List)message.obj;
            // An empty result leaves the previous adapter and keyword untouched and only shows the
            // no-note label.
            if(list.isEmpty())
            {
                activity.findViewById(R.id.txt_no_note).setVisibility(View.VISIBLE);
                break;
            }
            // Example: for notes with ids 5, 8 and 12, keyword becomes "12".
            activity.keyword = String.valueOf(((Note)list.get(-1 + list.size())).getId());
            activity.noteAdapter = new NoteAdapter(activity, list);
            activity.noteList.setAdapter(activity.noteAdapter);
            activity.findViewById(R.id.txt_no_note).setVisibility(View.GONE);
            break;
        }
        default:
            break;
        }
        if(activity.progressDialog != null)
            activity.progressDialog.dismiss();
    }

    final UIMyAllNote activity;
}
