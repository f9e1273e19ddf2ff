package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.UIHelper;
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
        String s = DateUtils.trim(questions.searchEdit.getText().toString());
        if(s.length() <= 0)
        {
            UIHelper.showToast(UILookForQuestions.access$400(questions), "请输入关键字");
            return;
        }
        if(s.length() < 2)
        {
            UIHelper.showToast(UILookForQuestions.access$400(questions), "关键字不得少于2个字符");
            return;
        } else
        {
            questions.progressDialog = UIHelper.showProgressDialog(questions);
            questions.currentPage = 1;
            questions.keyword = questions.searchEdit.getText().toString();
            questions.questionService.search("", questions.keyword, questions.currentPage, questions.handler);
            return;
        }
    }

    final UILookForQuestions questions;
}
