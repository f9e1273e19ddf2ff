/*
 * Opens UITestPager in browse mode at the tapped row, handing it the owning screen's
 * questionResult as the exam paper so the pager starts from that question.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.model.ExamMode;

final class BrowseItemClickListener
    implements AdapterView.OnItemClickListener
{

    BrowseItemClickListener(UILookForQuestions uilookforquestions)
    {
        questions = uilookforquestions;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Intent intent = new Intent(questions, UITestPager.class);
        intent.putExtra("examPaper", questions.questionResult);
        // The adapter position i becomes the start index, so tapping row 0 opens the first
        // question of the current result.
        intent.putExtra("index", i);
        intent.putExtra("examMode", ExamMode.Browse);
        questions.startActivity(intent);
    }

    final UILookForQuestions questions;
}
