/*
 * Starts a reply from a clicked view whose tag is either a Note or a NoteDetail. A Note replies
 * under itself with its own id, while a NoteDetail replies under its parent note with the detail's
 * id; both pass the question topic to UIMyAllNote.sendReply. Tags of any other type are ignored.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.model.Note;
import com.fenvatec.ksbao.model.NoteDetail;

final class NoteTagClickListener
    implements android.view.View.OnClickListener
{

    NoteTagClickListener(UIMyAllNote uimyallnote)
    {
        activity = uimyallnote;
    }

    @Override
    public final void onClick(View view)
    {
        if(view.getTag() instanceof Note)
        {
            Note note = (Note)view.getTag();
            UIMyAllNote.sendReply(activity, note, note.getId(), note.getQuestion().getTopic());
        } else
        if(view.getTag() instanceof NoteDetail)
        {
            NoteDetail notedetail = (NoteDetail)view.getTag();
            UIMyAllNote.sendReply(activity, notedetail.getNote(), notedetail.getId(), notedetail.getNote().getQuestion().getTopic());
            return;
        }
    }

    final UIMyAllNote activity;
}
