/*
 * Loads a saved practice record by the long "paperId" extra, makes it the app's current paper and
 * hands off to UITestPager. The activity finishes in every case, so it never stays on screen.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.controller.ExamService;
import com.fenvatec.ksbao.model.ExamMode;
import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

/**
 * Reopens a practice record (extra "paperId", the record's create time): the saved paper becomes
 * the current paper and opens in the pager where it was left; a submitted paper opens in review.
 */
public class PracticeResultActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showTitleBar = false;
        super.onCreate(savedInstanceState);
        AppContext app = (AppContext) getApplicationContext();
        // A missing extra gives 0, which is looked up like any other id. A null result means the
        // record is gone.
        ExamPaper paper = app.getService(ExamService.class).loadPracticeRecord(getIntent().getLongExtra("paperId", 0));
        if (paper == null) {
            CommonHelper.showToastText(app, "该记录已不存在");
        } else {
            // The paper goes on the app context, not in the intent. Only the mode and title travel
            // as extras.
            app.setCurrentExamPaper(paper);
            Intent intent = new Intent(this, UITestPager.class);
            // Any submit time means the paper was handed in, so it opens in Browse. Otherwise it
            // resumes in the mode it was saved with.
            intent.putExtra("examMode", paper.getSubmitTime() != null ? ExamMode.Browse : paper.getMode());
            intent.putExtra("title", paper.getTitle());
            startActivity(intent);
        }
        finish();
    }
}
