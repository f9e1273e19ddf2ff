/*
 * Applies a login reply to the session. What 1 stores the UserInfo, marks the session logged in,
 * toasts, and starts the update check and the profile load. -2 leaves the session as it was. -4
 * runs the callback and then, like any unlisted code, marks the session logged out. The login view
 * is refreshed and the dialog closed after every reply.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.model.UserInfo;
import com.fenvatec.ksbao.common.CommonHelper;

final class LoginHandler extends Handler
{

	LoginHandler(UISubjectCenter uisubjectcenter, ProgressDialog progressdialog)
	{
		owner = uisubjectcenter;
		progressDialog = progressdialog;
	}

	@Override
    public final void handleMessage(Message message)
	{
		
			switch (message.what)
			{
			case -4: 
				((ActionCallback)message.obj).execute(owner.appContext);
				// falls through: the error also clears the login state
			default:
				owner.appContext.getSession().setLogin(false);
				break;
			case -2: 
				break;

			case 1: 
				owner.appContext.getSession().setUserInfo((UserInfo)message.obj);
				owner.appContext.getSession().setLogin(true);
				CommonHelper.showToastText(owner.appContext, "登录成功");
				owner.checkUpdate();
				owner.loadProfile();
				break;
			}
			owner.refreshLoginState();
			if (progressDialog != null)
				progressDialog.dismiss();
		
		
	}

	private final ProgressDialog progressDialog;
	final UISubjectCenter owner;
}
