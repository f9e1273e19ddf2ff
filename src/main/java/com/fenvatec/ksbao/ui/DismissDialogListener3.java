package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class DismissDialogListener3 implements android.content.DialogInterface.OnClickListener
{

	DismissDialogListener3(UISubjectCenter uisubjectcenter)
	{
		owner = uisubjectcenter;
	}

	@Override
    public final void onClick(DialogInterface dialoginterface, int i)
	{
		// Only closes the dialog; the owner is kept but not used.
		dialoginterface.dismiss();
	}

	final UISubjectCenter owner;
}
