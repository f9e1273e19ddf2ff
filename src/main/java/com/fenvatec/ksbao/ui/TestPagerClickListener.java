/*
 * Routes clicks on the test pager's buttons by view id: answer card, complain-or-submit, settings,
 * and previous and next. Previous and next only call setCurrentItem on the ViewPager, so the
 * per-page updates happen in PageChangeListener. Unknown ids show a toast.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.model.ExamMode;
import com.fenvatec.ksbao.util.DelayedTasks;

final class TestPagerClickListener implements View.OnClickListener {
    final UITestPager pager;

    TestPagerClickListener(UITestPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_test_card:
                this.pager.openTestCard();
                break;
            case R.id.btn_complain:
                boolean submitMode;

                // The submit path is taken only in Examination mode with a sub-mode other than
                // Redo. Redo exams and all other modes open error feedback.
                if ((this.pager.examPaper.getMode() == ExamMode.Examination) && (this.pager.examPaper
                        .getSubMode() != ExamMode.Redo)) {
                    submitMode = true;
                } else {
                    submitMode = false;
                }

                if (submitMode) {
                    this.pager.confirmSubmit();
                } else {
                    this.pager.openErrorFeedback();
                }

                // After either path, a DelayedMessageRunnable is posted with delay 300; it sends
                // message code 200 to the pager's handler.
                DelayedTasks.postDelayed(new DelayedMessageRunnable(this), 300);
                break;
            case R.id.btn_setting:
                Intent settingIntent = new Intent(this.pager, UISoftwareSetup.class);
                // The "from" extra marks the settings screen as opened from the test pager.
                settingIntent.putExtra("from", "testPager");
                this.pager.startActivity(settingIntent);
                break;
            case R.id.btn_previous:
                int currIndex = this.pager.pager.getCurrentItem();

                // On the first page a toast is shown and the page does not move.
                if (currIndex == 0) {
                    CommonHelper.showToastText(UITestPager.getAppContext(this.pager), "已经是第一题");
                } else {
                    this.pager.pager.setCurrentItem(currIndex - 1);
                }
                break;
            case R.id.btn_next:
                int currIndex2 = this.pager.pager.getCurrentItem();
                int count = this.pager.examPaper.getQuestions().size();
                // With 10 questions, index 9 shows the toast and index 3 moves to 4. With no
                // questions count - 1 is -1, so the toast branch is never taken.
                if (currIndex2 == count - 1) {
                    CommonHelper.showToastText(UITestPager.getAppContext(this.pager), "已经是最后一题");
                } else {
                    this.pager.pager.setCurrentItem(currIndex2 + 1);
                }
                break;
            default:
                CommonHelper.showToastText(UITestPager.getAppContext(this.pager), "没有捕获事件监听");
        }
    }
}
