/*
 * Starts a keyword search in UILookForQuestions. The trimmed text must be at least two characters
 * long; then a loading dialog is shown, paging resets to 1, the keyword is stored, and
 * questionService.search is called with the screen's handler.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.util.DateUtils;

final class SearchClickListener
    implements android.view.View.OnClickListener
{

    SearchClickListener(UILookForQuestions uilookforquestions)
    {
        questions = uilookforquestions;
    }

    @Override
    public final void onClick(View view)
    {
        String keyword = DateUtils.trim(questions.searchEdit.getText().toString());
        if(keyword.length() <= 0)
        {
            CommonHelper.showToastText(questions.getApplicationContext(), "请输入关键字");
            return;
        }
        if(keyword.length() < 2)
        {
            CommonHelper.showToastText(questions.getApplicationContext(), "关键字不得少于2个字符");
            return;
        } else
        {
            questions.progressDialog = CommonHelper.showLoadingDialog(questions);
            // Resetting currentPage makes every new search start from the first page, even after
            // later pages were browsed.
            questions.currentPage = 1;
            questions.keyword = keyword;
            questions.questionService.search("", questions.keyword, questions.currentPage, questions.handler);
            return;
        }
    }

    final UILookForQuestions questions;
}
