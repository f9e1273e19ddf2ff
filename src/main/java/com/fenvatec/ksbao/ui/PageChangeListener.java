/*
 * Runs each time the test pager settles on a new question. It first clears the browsed flag on the
 * question at pager.currentIndex, then shows the prompt if the new question is already browsed. In
 * a non-redo examination it shows the submit button only on the last page. It then replays a click
 * on the shared toolbar button when that button is tagged "submitAnswer", and finally refreshes
 * the bar through showBar.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.Button;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.ExamMode;
import com.fenvatec.ksbao.model.Question;

final class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final UITestPager pager;

    PageChangeListener(UITestPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        System.out.println("onPageSelected: " + position);

        this.pager.examPaper.getQuestions().get(position);
        ((Question) this.pager.examPaper.getQuestions().get(this.pager.currentIndex)).setBrowsed(false);

        // The flag is read after the clear above, so when the new position equals currentIndex the
        // prompt is not shown.
        if (((Question) this.pager.examPaper.getQuestions().get(position)).isBrowsed()) {
            this.pager.showPrompt(position);
        }

        if ((!this.pager.isRedoMode) && (this.pager.examPaper.getMode() == ExamMode.Examination)) {
            Button btnSubmit = (Button) this.pager.adapter.getPageView(position).findViewById(
                    R.id.btn_analyze);

            // With 20 questions only position 19 shows the button. Its "submit" tag makes
            // ToolbarButtonListener route the click to confirmSubmit.
            if (position == (this.pager.examPaper.getQuestions().size() - 1)) {
                btnSubmit.setTag("submit");
                btnSubmit.setText("批阅");
                btnSubmit.setOnClickListener(this.pager.listener);
                btnSubmit.setVisibility(View.VISIBLE);
            } else {
                btnSubmit.setVisibility(View.GONE);
            }
        }

        // The tag is checked for null first because equals is called on the tag object itself.
        if ((this.pager.listener.button != null)
                && (this.pager.listener.button.getTag() != null)
                && (this.pager.listener.button.getTag().equals("submitAnswer"))) {
            this.pager.listener.button.performClick();
        }

        UITestPager.showBar(this.pager);
    }
}
