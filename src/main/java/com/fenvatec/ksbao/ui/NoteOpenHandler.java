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
        note = uimyallnote;
        paper = exampaper;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(message.what == 1)
        {
            Intent intent = new Intent();
            intent.putExtra("title", "我的笔记");
            intent.putExtra("examPaper", paper);
            intent.putExtra("noPrompt", true);
            intent.setClass(note, UITestPager.class);
            note.startActivity(intent);
        } else
        if(message.what == -4)
        {
            ((ActionCallback)message.obj).execute(UIMyAllNote.appContextOf(note));
            UIMyAllNote.resetLoading(note);
        } else
        if(message.what == -2)
        {
            CommonHelper.showToastText(UIMyAllNote.appContextOf(note), message.obj.toString());
            UIMyAllNote.resetLoading(note);
        }
        if(note.progressDialog != null)
            note.progressDialog.dismiss();
    }

    private final ExamPaper paper;
    final UIMyAllNote note;
}
