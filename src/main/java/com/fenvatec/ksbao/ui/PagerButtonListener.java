/*
 * Click handler that opens the test pager's menu popup by passing the clicked view to
 * showMenuPopup.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class PagerButtonListener implements View.OnClickListener {
    final UITestPager pager;

    PagerButtonListener(UITestPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onClick(View view) {
        UITestPager.showMenuPopup(this.pager, view);
    }
}
