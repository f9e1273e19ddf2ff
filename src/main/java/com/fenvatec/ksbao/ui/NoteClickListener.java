/*
 * Handles the buttons of a note's popup in UIMyAllNote, taking the Note from the clicked view's
 * tag. btn_star opens UIDialogNotes with the note's content, topic and id, and btn_report asks for
 * deletion through showDeleteDialog. Any open popupWindow is dismissed afterwards, whichever view
 * was clicked.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.Note;

final class NoteClickListener
    implements android.view.View.OnClickListener
{

    NoteClickListener(UIMyAllNote uimyallnote)
    {
        activity = uimyallnote;
    }

    @Override
    public final void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.btn_star:
        {
            Note note = (Note)view.getTag();
            // The activity's own intent is reused and retargeted, so any extras already on it
            // travel to UIDialogNotes as well.
            Intent intent = activity.getIntent();
            intent.setClass(activity, UIDialogNotes.class);
            intent.putExtra("content", note.getContent());
            intent.putExtra("topic", note.getQuestion().getTopic());
            intent.putExtra("noteID", String.valueOf(note.getId()));
            activity.startActivity(intent);
            break;
        }
        case R.id.btn_report:
            UIMyAllNote.showDeleteDialog(activity, ((Note)view.getTag()).getId());
            break;
        default:
            break;
        }
        if(activity.popupWindow != null)
            activity.popupWindow.dismiss();
    }

    final UIMyAllNote activity;
}
