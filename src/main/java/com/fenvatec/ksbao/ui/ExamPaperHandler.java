/*
 * Handles the result of preparing an exam paper. What 1 opens the test pager screen with the paper
 * passed as the "examPaper" extra, -4 runs the ActionCallback carried in obj, and -2 toasts obj's
 * text.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.common.CommonHelper;

final class ExamPaperHandler extends Handler
{

	ExamPaperHandler(UISubjectCenter uisubjectcenter, ExamPaper exampaper)
	{
		owner = uisubjectcenter;
		examPaper = exampaper;
	}

	@Override
    public final void handleMessage(Message message)
	{
		if (message.what == 1)
		{
			Intent intent = new Intent();
			intent.putExtra("examPaper", examPaper);
			intent.setClass(owner, com.fenvatec.ksbao.ui.UITestPager.class);
			owner.startActivity(intent);
		} else
		if (message.what == -4)
			((ActionCallback)message.obj).execute(owner.appContext);
		else
		if (message.what == -2)
			CommonHelper.showToastText(owner.appContext, message.obj.toString());
		// This runs after every code, unknown ones included, so the progress dialog is closed
		// whatever the outcome.
		owner.progressDialog.dismiss();
	}

	private final ExamPaper examPaper;
	final UISubjectCenter owner;
}
