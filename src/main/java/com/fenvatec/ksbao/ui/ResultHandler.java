/*
 * Handles a reply for the subject centre. What 1 refreshes the subject title, -4 runs the
 * ActionCallback in obj with the app context, -2 toasts obj's text, and any other code is ignored.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.common.CommonHelper;

final class ResultHandler extends Handler
{

	ResultHandler(UISubjectCenter uisubjectcenter)
	{
		owner = uisubjectcenter;
	}

	@Override
    public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			break;

		case -4:
			((ActionCallback)message.obj).execute(owner.appContext);
			break;

		case 1:
			owner.updateSubjectTitle();
			break;

		case -2:
			CommonHelper.showToastText(owner.appContext, message.obj.toString());
			break;
		}
	}

	final UISubjectCenter owner;
}
