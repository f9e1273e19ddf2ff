/*
 * Click handler that moves the ranking one page forward, or toasts instead when the pager already
 * shows its last page.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.CommonHelper;

/**
 * The ranking's "Next" page button; nothing happens while no questions were loaded.
 */
final class WrongNextPageListener implements View.OnClickListener {
    final UITestRankingWrong activity;

    WrongNextPageListener(UITestRankingWrong activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.pager == null) {
            return;
        }
        // Using >= also catches a page number past the count; for example, page 3 of 3 toasts
        // while page 2 of 3 moves to 3.
        if (this.activity.pager.getPageNo() >= this.activity.pager.getPageCount()) {
            CommonHelper.showToastText(this.activity, "已经是最后一页");
            return;
        }
        UITestRankingWrong.goToPage(this.activity, this.activity.pager.getPageNo() + 1);
    }
}
