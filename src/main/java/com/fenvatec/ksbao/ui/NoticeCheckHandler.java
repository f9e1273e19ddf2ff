/*
 * Ignores the message contents and opens the notice screen only when the current session subject
 * has at least one notice.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class NoticeCheckHandler extends Handler
{
	NoticeCheckHandler(UISubjectCenter uisubjectcenter)
	{
		owner = uisubjectcenter;
	}

	@Override
    public final void handleMessage(Message message)
	{
		if (!owner.appContext.getSession().getSubject().getNotices().isEmpty())
		{
			Intent intent = new Intent(owner, com.fenvatec.ksbao.ui.UINoticePemt.class);
			owner.startActivity(intent);
		}
	}

	final UISubjectCenter owner;
}
