/*
 * Builds the answer card once in onCreate. It takes the paper from the running UITestPager, or
 * from the intent when that screen is gone, and sorts question indexes into all and open lists
 * while counting answered and right ones. Two CardAdapters show those lists, and isExam decides
 * both the summary wording and the cell colours. Jumps go through jumpPracticePage, which moves
 * the live pager and closes the card.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.ServiceLocator;
import com.fenvatec.ksbao.model.ExamMode;
import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer card of the running paper: one numbered cell per question, marked answered or
 * unanswered in an exam and right, wrong or unanswered otherwise, and below them the questions
 * still to look at (unanswered in an exam, wrong or unanswered otherwise). A cell jumps the pager
 * to its question.
 */
public class UITestCardTab extends BaseActivity {
    TestCardState tabState;
    ExamPaper examPaper;

    /**
     * Exam and practice jumps behave the same.
     */
    final void jumpExamPage(int position) {
        jumpPracticePage(position);
    }

    final void jumpPracticePage(int position) {
        UITestPager pager = (UITestPager) ServiceLocator.getActivity(UITestPager.class);
        // When no pager is registered the card still closes, without moving anything.
        if (pager != null) {
            pager.setCurrentPage(position);
        }
        finish();
    }

    private boolean isExam() {
        // A redo of an exam paper counts as practice, so right and wrong are shown.
        return examPaper.getMode() == ExamMode.Examination && examPaper.getCurrentMode() != ExamMode.Redo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showTitleBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testcard);
        UITestPager pager = (UITestPager) ServiceLocator.getActivity(UITestPager.class);
        // The live pager's paper is preferred, so the card reflects its current answers; the
        // intent copy is only a fallback.
        examPaper = pager != null ? pager.examPaper : (ExamPaper) getIntent().getSerializableExtra("examPaper");
        // currentIndex defaults to 0 when the intent has none.
        tabState = new TestCardState(getIntent().getIntExtra("currentIndex", 0));

        List<Integer> all = new ArrayList<Integer>();
        List<Integer> open = new ArrayList<Integer>();
        int answered = 0;
        int right = 0;
        for (int i = 0; i < examPaper.getQuestions().size(); i++) {
            Question q = examPaper.getQuestions().get(i);
            all.add(i);
            // An empty answer string counts as unanswered, the same as null.
            boolean done = q.getUserAnswer() != null && q.getUserAnswer().length() > 0;
            if (done) {
                answered++;
                if (q.isRight()) {
                    right++;
                }
            }
            // Example: 5 questions, 3 answered, 2 of them right. In practice open holds the 2
            // unanswered and the 1 wrong (3 cells); in an exam it holds only the 2 unanswered.
            if (!done || (!isExam() && !q.isRight())) {
                open.add(i);
            }
        }
        TextView summary = (TextView) findViewById(R.id.card_summary);
        TextView openTitle = (TextView) findViewById(R.id.card_open_title);
        if (isExam()) {
            summary.setText("已答" + answered + "题，未答" + (all.size() - answered) + "题");
            openTitle.setText("未答的题");
        } else {
            // With those numbers the summary reads 答对2题，答错1题，未答2题.
            summary.setText("答对" + right + "题，答错" + (answered - right) + "题，未答"
                    + (all.size() - answered) + "题");
            openTitle.setText("答错和未答的题");
        }
        GridView allGrid = (GridView) findViewById(R.id.card_grid);
        allGrid.setAdapter(new CardAdapter(all));
        allGrid.setOnItemClickListener(new TestCardItemListener(this));
        GridView openGrid = (GridView) findViewById(R.id.card_open_grid);
        openGrid.setAdapter(new CardAdapter(open));
        openGrid.setOnItemClickListener(new TestCardJumpListener(this));
        findViewById(R.id.card_close).setOnClickListener(this);
    }

    /** Numbered cells of the given question indexes; the item id is the question index. */
    final class CardAdapter extends BaseAdapter {
        private final List<Integer> indexes;

        CardAdapter(List<Integer> indexes) {
            this.indexes = indexes;
        }

        @Override
        public int getCount() {
            return indexes.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions map through indexes to the paper, so position 0 in the open grid may be
            // any question.
            return examPaper.getQuestions().get(indexes.get(position));
        }

        @Override
        public long getItemId(int position) {
            // The id is the paper index, not the grid position, e.g. 4 for the fifth question.
            return indexes.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reused cells are the plain TextViews made below; a new one is centred and 72 pixels
            // high.
            TextView cell = (TextView) convertView;
            if (cell == null) {
                cell = new TextView(UITestCardTab.this);
                cell.setGravity(Gravity.CENTER);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 72));
            }
            int index = indexes.get(position);
            Question q = examPaper.getQuestions().get(index);
            boolean done = q.getUserAnswer() != null && q.getUserAnswer().length() > 0;
            // Cells are numbered from 1, so index 0 shows 1.
            cell.setText(String.valueOf(index + 1));
            // Unanswered takes priority over mode; answered cells are neutral in an exam and right
            // or wrong in practice.
            if (!done) {
                cell.setBackgroundResource(R.drawable.t_card_unanswer);
            } else if (isExam()) {
                cell.setBackgroundResource(R.drawable.t_card_answered);
            } else {
                cell.setBackgroundResource(q.isRight() ? R.drawable.t_card_right : R.drawable.t_card_wrong);
            }
            return cell;
        }
    }
}
