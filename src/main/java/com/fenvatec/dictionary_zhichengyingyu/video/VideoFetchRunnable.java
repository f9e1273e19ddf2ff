/*
 * Runs on a worker thread before VideoViewPlayingActivity plays its URL. Results go to the
 * activity's handler, which processes them on its own thread.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.os.Message;

import com.fenvatec.ksbao.util.DateUtils;

/**
 * Checks the remote URL on a worker thread, then starts playback (MSG_START) or reports the error (MSG_ERROR).
 */
final class VideoFetchRunnable implements Runnable {
	final VideoViewPlayingActivity activity;

	VideoFetchRunnable(VideoViewPlayingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			if (activity.url == null) {
				Message message = Message.obtain();
				message.what = VideoViewPlayingActivity.MSG_ERROR;
				message.obj = "获取不到视频或者当已经是最后一个视频";
				activity.handler.sendMessage(message);
			} else if (VideoDownloader.fetch(DateUtils.prepareUrl(activity.url)) > 0) {
				activity.handler.sendEmptyMessage(VideoViewPlayingActivity.MSG_START);
			}
		} catch (Exception e) {
			e.printStackTrace();
			String text = e.getMessage();
			// fetch()'s message with the status code is shown as it is; an exception without text
			// gets a generic one.
			if (text == null || text.equals("")) {
				text = "获取视频错误";
			}
			Message message = Message.obtain();
			message.what = VideoViewPlayingActivity.MSG_ERROR;
			message.obj = text;
			activity.handler.sendMessage(message);
		}
	}
}
