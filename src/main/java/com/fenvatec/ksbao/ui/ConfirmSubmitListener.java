/*
 * Dialog button handler that closes the test pager after saving its position. It first copies the
 * ViewPager's current item into the exam paper's current index. A paper that has answers and is
 * not in Browse mode is then recorded to history.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

import com.fenvatec.ksbao.model.ExamMode;

final class ConfirmSubmitListener implements DialogInterface.OnClickListener {
    final UITestPager pager;

    ConfirmSubmitListener(UITestPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Copied before any recording, so a saved history entry carries the page the user was on.
        this.pager.examPaper.setCurrentIndex(this.pager.pager.getCurrentItem());

        if (this.pager.examPaper.getAnswers().size() > 0) {
            this.pager.examPaper.setMode(this.pager.examPaper.getMode());

            if (this.pager.examPaper.getMode() != ExamMode.Browse) {
                UITestPager.recordHistory(this.pager, this.pager.examPaper);
            }
        }

        // Runs on every path, so a paper with no answers closes without a history entry.
        this.pager.finish();
    }
}
