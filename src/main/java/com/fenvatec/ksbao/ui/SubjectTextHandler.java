/*
 * Stores obj as the owner's version time. It then refreshes the subject title if the current
 * subject's end time has not expired, or reloads the profile if it has.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

final class SubjectTextHandler extends Handler
{

	SubjectTextHandler(UISubjectCenter uisubjectcenter)
	{
		owner = uisubjectcenter;
	}

	@Override
    public final void handleMessage(Message message)
	{
		owner.versionTime = (String)message.obj;
		if (!com.fenvatec.ksbao.util.DateUtils.isExpired(owner.getCurrentSubject().getEndTime()))
			owner.updateSubjectTitle();
		else
			owner.loadProfile();
	}

	final UISubjectCenter owner;
}
