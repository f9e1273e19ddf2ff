/*
 * Handler for UIVideoFree that keeps one progress dialog on the activity. showProgress is shared
 * with VideoEngineProgressHandler and creates, updates and shows that dialog.
 */
package com.fenvatec.ksbao.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

/**
 * Shows the player engine's download progress (arg1 bytes done of arg2) for UIVideoFree.
 */
final class VideoFreeHandler extends Handler {
    final UIVideoFree activity;

    VideoFreeHandler(UIVideoFree activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.progressDialog = showProgress(activity, activity.progressDialog, msg);
    }

    static ProgressDialog showProgress(Activity activity, ProgressDialog dialog, Message msg) {
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setCancelable(false);
        }
        // A zero or negative total is treated as 1 to avoid dividing by zero; for example, arg1
        // 300 of arg2 1200 shows 25%.
        int total = msg.arg2 > 0 ? msg.arg2 : 1;
        dialog.setMax(100);
        // The product is taken as a long so that large byte counts can't overflow int before the
        // division.
        dialog.setProgress((int) (100L * msg.arg1 / total));
        dialog.setMessage("正在下载播放组件 " + (100L * msg.arg1 / total) + "%");
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }
}
