/*
 * Negative button of a prompt on the subject centre: it dismisses the dialog and changes nothing
 * else.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class ProfilePromptCancelListener implements android.content.DialogInterface.OnClickListener
{

	ProfilePromptCancelListener(UISubjectCenter uisubjectcenter)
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
