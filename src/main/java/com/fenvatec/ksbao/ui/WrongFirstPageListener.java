/*
 * Click handler that sends UITestRankingWrong to page 1 through its goToPage helper.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.CommonHelper;

/**
 * The ranking's "First" page button; nothing happens while no questions were loaded.
 */
final class WrongFirstPageListener implements View.OnClickListener {
    final UITestRankingWrong activity;

    WrongFirstPageListener(UITestRankingWrong activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Without a pager there is nothing to page, so the click is dropped.
        if (this.activity.pager == null) {
            return;
        }
        UITestRankingWrong.goToPage(this.activity, 1);
    }
}
