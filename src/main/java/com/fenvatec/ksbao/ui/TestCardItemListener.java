/*
 * Answer-card tap handler that jumps to the tapped question.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.model.ExamMode;

final class TestCardItemListener implements AdapterView.OnItemClickListener {
    final UITestCardTab tab;

    TestCardItemListener(UITestCardTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ExamMode mode;

        // A tap on the question that is already current does nothing. Otherwise tabState stores
        // the new index before the jump.
        if (position != this.tab.tabState.getCurrentIndex()) {
            this.tab.tabState.setCurrentIndex(position);
            mode = this.tab.examPaper.getMode();

            // Examination mode uses jumpExamPage; every other mode, Browse included, uses
            // jumpPracticePage.
            if (mode == ExamMode.Examination) {
                this.tab.jumpExamPage(position);
            } else {
                this.tab.jumpPracticePage(position);
            }
        }
    }
}
