/*
 * Handler that passes each progress message to VideoFreeHandler.showProgress and stores the
 * returned dialog. The first message creates the dialog and later ones update that same one.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the player engine's download progress (arg1 bytes done of arg2) for UIVideoList.
 */
final class VideoEngineProgressHandler extends Handler {
    final UIVideoList activity;

    VideoEngineProgressHandler(UIVideoList activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.progressDialog = VideoFreeHandler.showProgress(activity, activity.progressDialog, msg);
    }
}
