/*
 * Steps MVideoPlayer back one item. From index 2 it sets index 1, stops playback, waits 500 ms and
 * calls playCurrent(); at index 0 or below it only shows a toast.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.os.SystemClock;
import android.view.View;

import com.fenvatec.ksbao.common.CommonHelper;

/**
 * 上一项
 */
final class PreviousClickListener implements View.OnClickListener {
	final MVideoPlayer player;

	PreviousClickListener(MVideoPlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(View v) {
		if (player.currentIndex > 0) {
			player.currentIndex--;
			player.videoView.stopPlayback();
			SystemClock.sleep(500);
			player.playCurrent();
		} else {
			CommonHelper.showToastText(player, "已经是第一个视频");
		}
	}
}
