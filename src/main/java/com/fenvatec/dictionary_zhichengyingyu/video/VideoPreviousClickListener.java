/*
 * Steps VideoViewPlayingActivity back one playlist item. From index 2 it moves to 1, stops
 * playback, waits 500 ms and calls playCurrent(); at index 0 or below only a toast is shown.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.os.SystemClock;
import android.view.View;

import com.fenvatec.ksbao.common.CommonHelper;

/**
 * 上一项
 */
final class VideoPreviousClickListener implements View.OnClickListener {
	final VideoViewPlayingActivity activity;

	VideoPreviousClickListener(VideoViewPlayingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.currentIndex > 0) {
			activity.currentIndex--;
			activity.videoView.stopPlayback();
			SystemClock.sleep(500);
			activity.playCurrent();
		} else {
			CommonHelper.showToastText(activity, "已经是第一个视频");
		}
	}
}
