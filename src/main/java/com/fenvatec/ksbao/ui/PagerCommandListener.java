/*
 * Click handler that forwards every click unchanged to the pager's own onClick method.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class PagerCommandListener implements View.OnClickListener {
    final UITestPager pager;

    PagerCommandListener(UITestPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onClick(View view) {
        this.pager.onClick(view);
    }
}
