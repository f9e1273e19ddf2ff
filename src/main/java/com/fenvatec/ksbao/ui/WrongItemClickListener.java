/*
 * Row click handler for the wrong-answer ranking. It wraps the tapped question in a one-question
 * ExamPaper typed as ErrTop and opens it with UITestRankingWrong.openExamPaper.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.model.RankingType;

import java.util.ArrayList;
import java.util.List;

/**
 * A ranking row: opens the tapped question in the pager for browsing.
 */
final class WrongItemClickListener implements AdapterView.OnItemClickListener {
    final UITestRankingWrong activity;
    private final ExamPaper paper;

    WrongItemClickListener(UITestRankingWrong activity, ExamPaper paper) {
        this.activity = activity;
        this.paper = paper;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<Question> one = new ArrayList<Question>();
        // position indexes the paper's question list directly, so the rows shown must be in the
        // same order as paper.getQuestions().
        one.add(paper.getQuestions().get(position));
        ExamPaper single = new ExamPaper();
        single.setQuestions(one);
        single.setPaperType(RankingType.ErrTop.getValue());
        UITestRankingWrong.openExamPaper(this.activity, single);
    }
}
