/*
 * Handles the buttons of UIMyNotes for the single note held in noteData. btn_star opens
 * UIDialogNotes with the note's content, topic and id, btn_report may open the delete dialog, and
 * btn_submit_note calls submitNote. The popupWindow, when present, is dismissed after any click.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.NoteDetail;

final class NotesClickListener
    implements android.view.View.OnClickListener
{

    NotesClickListener(UIMyNotes uimynotes)
    {
        notes = uimynotes;
    }

    @Override
    public final void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.btn_star:
        {
            // The screen's own intent is reused, so its existing extras are passed along with the
            // new ones.
            Intent intent = notes.getIntent();
            intent.setClass(notes, UIDialogNotes.class);
            intent.putExtra("content", notes.noteData.getContent());
            intent.putExtra("topic", notes.noteData.getQuestion().getTopic());
            intent.putExtra("noteID", String.valueOf(notes.noteData.getId()));
            notes.startActivity(intent);
            break;
        }
        case R.id.btn_report:
        {
            String s = null;
            for(int i = 0; i < notes.noteData.getReplies().size(); i++)
                s = (new StringBuilder()).append(s).append(((NoteDetail)notes.noteData.getReplies().get(i)).getId()).toString();

            // The delete dialog is offered only while the note has fewer than 10 replies; at 10 or
            // more, the click does nothing but close the popup.
            if(notes.noteData.getReplies().size() < 10)
                UIMyNotes.showDeleteDialog(notes, String.valueOf(notes.noteData.getId()));
            break;
        }
        case R.id.btn_submit_note:
            notes.submitNote();
            break;
        default:
            break;
        }
        if(notes.popupWindow != null)
            notes.popupWindow.dismiss();
    }

    final UIMyNotes notes;
}
