package com.fenvatec.dictionary_zhichengyingyu.video;

import android.os.Message;

import com.fenvatec.ksbao.util.DateUtils;

/**
 * Checks the remote URL on a worker thread, then starts playback (0) or reports the error (100).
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
				message.what = 100;
				message.obj = "获取不到视频或者当已经是最后一个视频";
				activity.handler.sendMessage(message);
			} else if (VideoDownloader.fetch(DateUtils.prepareUrl(activity.url)) > 0) {
				activity.handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			String text = e.getMessage();
			if (text == null || text.equals("")) {
				text = "获取视频错误";
			}
			Message message = Message.obtain();
			message.what = 100;
			message.obj = text;
			activity.handler.sendMessage(message);
		}
	}
}
