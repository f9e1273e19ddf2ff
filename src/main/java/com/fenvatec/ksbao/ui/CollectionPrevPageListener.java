/*
 * Moves the ranking list back one page through goToPage, and shows a toast instead at the first
 * page.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.CommonHelper;

/**
 * The ranking's "Prev" page button; nothing happens while no questions were loaded.
 */
final class CollectionPrevPageListener implements View.OnClickListener {
    final UITestRankingCollection activity;

    CollectionPrevPageListener(UITestRankingCollection activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // pager stays null until questions load.
        if (this.activity.pager == null) {
            return;
        }
        // Pages start at 1, so page 1 stops here and page 2 goes to 1.
        if (this.activity.pager.getPageNo() <= 1) {
            CommonHelper.showToastText(this.activity, "已经是第一页");
            return;
        }
        UITestRankingCollection.goToPage(this.activity, this.activity.pager.getPageNo() - 1);
    }
}
