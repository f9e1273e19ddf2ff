/*
 * Dialog button handler that closes the dialog first and then opens the personal centre screen
 * from the owning subject centre activity.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class DialogPersonalCenterListener implements
		DialogInterface.OnClickListener
{

	DialogPersonalCenterListener(UISubjectCenter uisubjectcenter)
	{
		owner = uisubjectcenter;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		Intent intent = new Intent(owner, UIPersonalCenter.class);
		owner.startActivity(intent);
	}

	final UISubjectCenter owner;
}
