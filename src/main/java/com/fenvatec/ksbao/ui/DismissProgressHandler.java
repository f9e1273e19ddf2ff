/*
 * Acts only on what code 10000, where it refreshes the owner's update badge and closes its
 * progress dialog; every other message is ignored.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

final class DismissProgressHandler extends Handler
{

	DismissProgressHandler(UISubjectCenter uisubjectcenter)
	{
		owner = uisubjectcenter;
	}

	@Override
    public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			return;

		case 10000:
			
			UISubjectCenter.refreshUpdateBadge(owner);
			// The owner's dialog field is checked because it can be null here.
			if (owner.progressDialog != null)
			{
				owner.progressDialog.dismiss();
			}
			break;
		}
		
	}

	final UISubjectCenter owner;
}
