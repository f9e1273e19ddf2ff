/*
 * Moves VideoViewPlayingActivity to the next playlist item, using the same bounds as MSG_COMPLETE
 * in VideoHandler. With 3 items, index 0 or 1 advances, and index 2 only shows a toast.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.os.SystemClock;
import android.view.View;

import com.fenvatec.ksbao.common.CommonHelper;

/**
 * 下一项
 */
final class VideoNextClickListener implements View.OnClickListener {
	final VideoViewPlayingActivity activity;

	VideoNextClickListener(VideoViewPlayingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.currentIndex >= 0 && activity.currentIndex < activity.playList.getCount() - 1) {
			activity.currentIndex++;
			activity.videoView.stopPlayback();
			SystemClock.sleep(500);
			activity.playCurrent();
		} else {
			CommonHelper.showToastText(activity, "已经最后一个视频");
		}
	}
}
