/*
 * Opens the notes' exam paper in UITestPager when a request reports success. A what of 1 starts
 * the pager with a title, the ExamPaper given at construction and noPrompt set. A what of -4 runs
 * the callback and -2 shows the error, and both are followed by resetLoading. The progress dialog
 * is dismissed in every case.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.model.ExamPaper;

final class NoteOpenHandler extends Handler
{

    NoteOpenHandler(UIMyAllNote uimyallnote, ExamPaper exampaper)
    {
        activity = uimyallnote;
        paper = exampaper;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(message.what == 1)
        {
            // A fresh intent is built here, so no extras from the current screen's intent are
            // carried over.
            Intent intent = new Intent();
            intent.putExtra("title", "我的笔记");
            intent.putExtra("examPaper", paper);
            intent.putExtra("noPrompt", true);
            intent.setClass(activity, UITestPager.class);
            activity.startActivity(intent);
        } else
        if(message.what == -4)
        {
            ((ActionCallback)message.obj).execute(UIMyAllNote.appContextOf(activity));
            UIMyAllNote.resetLoading(activity);
        } else
        if(message.what == -2)
        {
            CommonHelper.showToastText(UIMyAllNote.appContextOf(activity), message.obj.toString());
            UIMyAllNote.resetLoading(activity);
        }
        if(activity.progressDialog != null)
            activity.progressDialog.dismiss();
    }

    private final ExamPaper paper;
    final UIMyAllNote activity;
}
