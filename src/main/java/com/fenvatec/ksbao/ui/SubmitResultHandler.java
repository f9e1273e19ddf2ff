/*
 * Handles the outcome of a paper submission for UITestPager. It shows a toast for codes -2 and -1
 * and runs an ActionCallback for -4. Then, for every code, it dismisses the progress dialog and
 * opens UITestResult.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.common.CommonHelper;

final class SubmitResultHandler extends Handler {
    final UITestPager pager;

    SubmitResultHandler(UITestPager pager) {
        this.pager = pager;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case -2:
                // Code -2 carries its message text in obj.
                CommonHelper.showToastText(UITestPager.getAppContext(this.pager), msg.obj.toString());
                break;
            case -1:
                CommonHelper.showToastText(UITestPager.getAppContext(this.pager), "提交错误");
                break;
            case -4:
                // Code -4 must carry an ActionCallback in obj, which runs with the application
                // context.
                ActionCallback action = (ActionCallback) msg.obj;
                action.execute(UITestPager.getAppContext(this.pager));
                break;
        }

        this.pager.progressDialog.dismiss();

        // The pager's own intent is changed in place and reused, so its extras reach UITestResult.
        Intent intent = this.pager.getIntent();
        intent.setClass(this.pager, UITestResult.class);
        this.pager.startActivity(intent);
    }
}
