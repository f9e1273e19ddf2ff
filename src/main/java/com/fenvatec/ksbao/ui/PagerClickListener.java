/*
 * Routes the paging buttons of UILookForQuestions. Previous and next change currentPage by one
 * within 1 to pageCount and call loadPage, showing a toast at either end. The chapter button opens
 * the jump dialog, and the first-page button instead opens UITestPager in browse mode at question
 * 0 of questionResult.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.model.ExamMode;

final class PagerClickListener
    implements android.view.View.OnClickListener
{

    PagerClickListener(UILookForQuestions ui)
    {
        questions = ui;
    }

    @Override
    public final void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.remoteLastPageBtn:
            // Only a currentPage equal to 1 is blocked, so the guard relies on currentPage never
            // dropping below 1.
            if(questions.currentPage == 1)
            {
                CommonHelper.showToastText(questions.getApplicationContext(), "已经是最前页");
                break;
            }
            questions.currentPage = -1 + questions.currentPage;
            questions.loadPage();
            break;
        case R.id.remoteChapterPage:
            questions.showPageJumpDialog();
            break;
        case R.id.remoteFirstPageBtn:
        {
            Intent intent = new Intent(questions, UITestPager.class);
            intent.putExtra("examPaper", questions.questionResult);
            intent.putExtra("index", 0);
            intent.putExtra("examMode", ExamMode.Browse);
            questions.startActivity(intent);
            break;
        }
        case R.id.remoteNextPageBtn:
            // Example: on page 3 of 3 the toast appears and nothing loads, while on page 2 the
            // screen moves to page 3.
            if(questions.currentPage < questions.pageCount)
            {
                questions.currentPage = 1 + questions.currentPage;
                questions.loadPage();
            } else
            {
                CommonHelper.showToastText(questions.getApplicationContext(), "已经是最后一页");
            }
            break;
        default:
            break;
        }
    }

    final UILookForQuestions questions;
}
