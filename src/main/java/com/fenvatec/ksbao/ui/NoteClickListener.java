package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

import com.fenvatec.ksbao.model.Note;

final class NoteClickListener
    implements android.view.View.OnClickListener
{

    NoteClickListener(UIMyAllNote uimyallnote)
    {
        note = uimyallnote;
    }

    @Override
    public final void onClick(View view)
    {
        switch(view.getId())
        {
        case 2131296477:
        {
            Note note1 = (Note)view.getTag();
            Intent intent = note.getIntent();
            intent.setClass(note, UIDialogNotes.class);
            intent.putExtra("content", note1.getContent());
            intent.putExtra("topic", note1.getQuestion().getTopic());
            intent.putExtra("noteID", (new StringBuilder()).append(note1.getId()).toString());
            note.startActivity(intent);
            break;
        }
        case 2131296478:
            UIMyAllNote.showDeleteDialog(note, ((Note)view.getTag()).getId());
            break;
        default:
            break;
        }
        if(note.popupWindow != null)
            note.popupWindow.dismiss();
    }

    final UIMyAllNote note;
}
