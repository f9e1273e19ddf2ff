/*
 * Turns a tapped ranking row into a one-question paper and opens it through the activity, so the
 * pager shows only that question.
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
final class CollectionItemClickListener implements AdapterView.OnItemClickListener {
    final UITestRankingCollection activity;
    private final ExamPaper paper;

    CollectionItemClickListener(UITestRankingCollection activity, ExamPaper paper) {
        this.activity = activity;
        this.paper = paper;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the full question list of paper, so the rows shown must be in the same
        // order as paper.getQuestions(). For example, tapping row 3 opens getQuestions().get(3).
        List<Question> one = new ArrayList<Question>();
        one.add(paper.getQuestions().get(position));
        ExamPaper single = new ExamPaper();
        single.setQuestions(one);
        // The single paper gets the FavTop type whichever ranking list the row came from.
        single.setPaperType(RankingType.FavTop.getValue());
        UITestRankingCollection.openExamPaper(this.activity, single);
    }
}
