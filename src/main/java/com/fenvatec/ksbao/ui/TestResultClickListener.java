/*
 * Finds the running test pager through ServiceLocator, restarts it in review with startRedo and
 * finishes the result screen. When no pager is found, only the result screen closes.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.ServiceLocator;

/**
 * "查看解析" on the result screen: back to the pager in review, as the back key does.
 */
final class TestResultClickListener implements View.OnClickListener {
    final UITestResult result;

    TestResultClickListener(UITestResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(View view) {
        UITestPager pager = (UITestPager) ServiceLocator.getActivity(UITestPager.class);
        if (pager != null) {
            pager.startRedo();
        }
        this.result.finish();
    }
}
