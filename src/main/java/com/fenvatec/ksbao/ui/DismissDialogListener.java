/*
 * Dialog button listener for UIMyAllNote whose only action is to close the dialog it is attached
 * to, whichever button was pressed.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class DismissDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    DismissDialogListener(UIMyAllNote uimyallnote)
    {
        activity = uimyallnote;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    final UIMyAllNote activity;
}
