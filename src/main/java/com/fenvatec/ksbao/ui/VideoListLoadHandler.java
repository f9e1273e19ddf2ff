/*
 * Handler that shows UIVideoList's course tree after loading. It ignores codes other than 1 and
 * activities that are closing, and treats a null playList as a failed load.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.common.CommonHelper;

/**
 * Shows the course tree once VideoSelectListener has stored it.
 */
final class VideoListLoadHandler extends Handler {
    final UIVideoList activity;

    VideoListLoadHandler(UIVideoList activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Skipping a finishing activity avoids drawing or toasting on a screen that is going away.
        if (msg.what != 1 || activity.isFinishing()) {
            return;
        }
        if (activity.playList == null) {
            CommonHelper.showToastText(activity, "视频列表加载失败");
        } else {
            activity.showPlayList();
        }
    }
}
