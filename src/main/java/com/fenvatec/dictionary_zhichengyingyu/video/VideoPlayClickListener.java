/*
 * Toggles play and pause in VideoViewPlayingActivity and keeps the button icon in step.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.view.View;

import com.fenvatec.dictionary_zhichengyingyu.R;

/**
 * 播放暂停
 */
final class VideoPlayClickListener implements View.OnClickListener {
	final VideoViewPlayingActivity activity;

	VideoPlayClickListener(VideoViewPlayingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.videoView.isPlaying()) {
			activity.playButton.setImageResource(R.drawable.video_play);
			activity.videoView.pause();
			activity.seekPosition = activity.videoView.getCurrentPosition();
		} else {
			activity.playButton.setImageResource(R.drawable.video_pause);
			// Pausing does not remove the MSG_PROGRESS tick, so a pending tick means the video was
			// paused and resume() continues it. With no tick, playCurrent() starts the current
			// item again.
			if (activity.handler.hasMessages(VideoViewPlayingActivity.MSG_PROGRESS)) {
				activity.videoView.resume();
			} else {
				activity.playCurrent();
			}
		}
	}
}
