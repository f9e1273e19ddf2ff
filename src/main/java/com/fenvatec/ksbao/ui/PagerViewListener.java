/*
 * Click handler that hands the clicked view to the test pager's showMenuPopup, opening its menu
 * popup.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class PagerViewListener implements View.OnClickListener {
    final UITestPager pager;

    PagerViewListener(UITestPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onClick(View view) {
        UITestPager.showMenuPopup(this.pager, view);
    }
}
