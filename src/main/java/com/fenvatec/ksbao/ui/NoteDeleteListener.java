/*
 * Confirm button of the delete dialog: asks topicService to delete the note keyed by the stored
 * int, sent as a string, and passes a NoteDeleteHandler carrying the same value to handle the
 * reply.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class NoteDeleteListener
    implements android.content.DialogInterface.OnClickListener
{

    NoteDeleteListener(UIMyAllNote uimyallnote, int i)
    {
        activity = uimyallnote;
        position = i;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.topicService.deleteNote(String.valueOf(position), new NoteDeleteHandler(this, position));
    }

    final UIMyAllNote activity;
    private final int position;
}
