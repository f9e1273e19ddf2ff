/*
 * Listener for one PlayList item in UIDownloadVideo's download queue, so each video needs its own
 * instance. Every callback hops to the UI thread before touching views. Progress updates the bar
 * and label, completion removes the video and asks the activity for the next one, and an error
 * stops the whole batch.
 */
package com.fenvatec.ksbao.ui;

import com.fenvatec.dictionary_zhichengyingyu.video.VideoDownloader;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.model.PlayList;

/**
 * Shows the progress of one video download of UIDownloadVideo and goes on with the next video.
 * The downloader calls it on its own thread.
 */
final class VideoDownloadProgress implements VideoDownloader.Listener {
    final UIDownloadVideo activity;
    private final PlayList video;

    VideoDownloadProgress(UIDownloadVideo activity, PlayList video) {
        this.activity = activity;
        this.video = video;
    }

    @Override
    public void onProgress(final long done, final long total) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The percent is computed from bytes, and a zero or unknown total shows 0; for
                // example, 512 of 2048 gives 25.
                int percent = total > 0 ? (int) (100 * done / total) : 0;
                activity.progressBar.setProgress(percent);
                activity.progressText.setText(video.getName() + " " + percent + "%");
            }
        });
    }

    @Override
    public void onComplete(String path) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBar.setProgress(100);
                // Removal comes first so the queue no longer holds this video when downloadNext
                // runs.
                activity.queue.remove(video);
                activity.downloadNext();
            }
        });
    }

    @Override
    public void onError(final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing both the queue and the downloader ends the batch, so the remaining
                // videos are not tried.
                activity.queue.clear();
                activity.downloader = null;
                activity.progressText.setText(video.getName() + " 下载失败");
                CommonHelper.showToastText(activity, msg);
            }
        });
    }
}
