/*
 * Shows the user name after a profile load. What 1 writes the profile's name to the owner's text
 * view and copies the shown text into the session user. -4 runs the callback, and any other code
 * toasts obj as a String.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.model.ProfileData;
import com.fenvatec.ksbao.common.CommonHelper;

final class UserNameHandler extends Handler
{

	UserNameHandler(UISubjectCenter uisubjectcenter)
	{
		owner = uisubjectcenter;
	}

	@Override
    public final void handleMessage(Message message)
	{
		if (message.what == 1)
		{
			ProfileData profiledata = (ProfileData)message.obj;
			// A null name, the literal "null" or an empty name falls back to the fixed label, so
			// this path never writes an empty name.
			if (profiledata.getUserName() != null && !profiledata.getUserName().equals("null") && !profiledata.getUserName().equals(""))
				owner.userNameText.setText(profiledata.getUserName());
			else
				owner.userNameText.setText("IDSKAO");
			// The session takes the name from the view rather than the profile, so it matches what
			// is shown, fallback label included.
			owner.appContext.getSession().getUser().setUserName(owner.userNameText.getText().toString());
		} else
		if (message.what == -4)
			((ActionCallback)message.obj).execute(owner.appContext);
		else
			CommonHelper.showToastText(owner.appContext, (String)message.obj);
        if (owner.progressDialog != null)
            owner.progressDialog.dismiss();
	}

	final UISubjectCenter owner;
}
