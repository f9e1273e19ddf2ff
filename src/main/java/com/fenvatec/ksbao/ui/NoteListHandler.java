package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.model.Note;
import com.fenvatec.ksbao.ui.adapter.NoteAdapter;

import java.util.ArrayList;
import java.util.List;

final class NoteListHandler extends Handler
{

    NoteListHandler(UIMyAllNote uimyallnote)
    {
        note = uimyallnote;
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
        {
            List list1 = new ArrayList();
            note.noteAdapter = new NoteAdapter(note, list1);
            note.noteAdapter.notifyDataSetChanged();
            note.noteList.setAdapter(note.noteAdapter);
            note.findViewById(2131296486).setVisibility(0);
            break;
        }
        case 1:
        {
            List list = (List)message.obj;
            if(list.isEmpty())
            {
                note.findViewById(2131296486).setVisibility(0);
                break;
            }
            note.keyword = (new StringBuilder()).append(((Note)list.get(-1 + list.size())).getId()).toString();
            note.noteAdapter = new NoteAdapter(note, list);
            note.noteList.setAdapter(note.noteAdapter);
            note.findViewById(2131296486).setVisibility(8);
            break;
        }
        default:
            break;
        }
        if(note.progressDialog != null)
            note.progressDialog.dismiss();
    }

    final UIMyAllNote note;
}
