/*
 * OK button of the page-jump dialog in UILookForQuestions: it parses the typed number, clamps it
 * to the range 1 to pageCount, stores it as currentPage and calls loadPage.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.fenvatec.ksbao.common.CommonHelper;

final class PageJumpListener
    implements android.content.DialogInterface.OnClickListener
{

    PageJumpListener(UILookForQuestions uilookforquestions, EditText edittext)
    {
        questions = uilookforquestions;
        input = edittext;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Dismissing first means the dialog closes even when the input is rejected.
        dialoginterface.dismiss();
        try
        {
            int j = Integer.parseInt(input.getText().toString());
            // Example: with pageCount 7, typing 12 loads page 7, typing 0 or -3 loads page 1, and
            // typing 4 loads page 4.
            if(j > questions.pageCount)
            {
                questions.currentPage = questions.pageCount;
                questions.loadPage();
                return;
            }
            if(j <= 0)
            {
                questions.currentPage = 1;
                questions.loadPage();
                return;
            } else
            {
                questions.currentPage = j;
                questions.loadPage();
                return;
            }
        }
        catch(Exception exception)
        {
            // Non-numeric or empty text makes parseInt throw, which only shows a toast and leaves
            // currentPage unchanged.
            CommonHelper.showToastText(questions.getApplicationContext(), "请输入数字");
        }
    }

    private final EditText input;
    final UILookForQuestions questions;
}
