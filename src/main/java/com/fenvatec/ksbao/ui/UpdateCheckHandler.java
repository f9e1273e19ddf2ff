/*
 * Handles an update check reply. 1000 means no update: the current subject is marked as not
 * needing one and the badge is refreshed. 1001 may open the update screen, -2 toasts, and -4 runs
 * the callback. After every code the progress dialog is closed and resetUpdating is called on the
 * owner.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.common.CommonHelper;

final class UpdateCheckHandler extends Handler
{

	UpdateCheckHandler(UISubjectCenter uisubjectcenter, boolean showResult)
	{
		owner = uisubjectcenter;
		// When true, an up-to-date result is also reported in a message dialog; when false, that
		// result is handled without one.
		this.showResult = showResult;
	}

	@Override
    public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			break;

		case 1000: 
			if (showResult)
			{
				CommonHelper.showMessageDialog(owner, "已经是最新版本");
			}
			owner.getCurrentSubject().setNeedUpdate(false);
			UISubjectCenter.refreshUpdateBadge(owner);
			break;

		case 1001: 
			// The update screen opens only once the subject centre has set up its views and this
			// screen is on top without the notice screen.
			if (owner.handled && CommonHelper.isTopActivity(com.fenvatec.ksbao.ui.UISubjectCenter.class) && !CommonHelper.isTopActivity(com.fenvatec.ksbao.ui.UINoticePemt.class))
			{
				// The owner's own intent is reused with only its class changed, so its extras go
				// along to the update screen.
				Intent intent = owner.getIntent();
				intent.setClass(owner, com.fenvatec.ksbao.ui.UIUpdate.class);
				owner.startActivity(intent);
			}
			break;

		case -2: 
			CommonHelper.showToastText(owner.appContext, message.obj.toString());
			break;

		case -4: 
			((ActionCallback)message.obj).execute(owner.appContext);
			break;
		}
		if (owner.progressDialog != null)
		{
			System.out.println("检查更新完毕");
			owner.progressDialog.dismiss();
		}
		// Called after the switch for every code, unknown ones included.
		UISubjectCenter.resetUpdating(owner);
	}

	private final boolean showResult;
	final UISubjectCenter owner;
}
