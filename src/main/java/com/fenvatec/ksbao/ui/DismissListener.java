/*
 * Dialog button listener for UILookForQuestions whose only action is to close the dialog it is
 * attached to, whichever button was pressed.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class DismissListener
    implements android.content.DialogInterface.OnClickListener
{

    DismissListener(UILookForQuestions uilookforquestions)
    {
        questions = uilookforquestions;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    final UILookForQuestions questions;
}
