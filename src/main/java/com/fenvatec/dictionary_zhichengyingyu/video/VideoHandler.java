/*
 * Runs on the thread of the looper it was created on. MSG_PROGRESS reschedules itself every 300
 * ms, so one send starts a tick loop that lasts until someone removes it. VideoPlayClickListener
 * treats a pending tick as a sign that playback was set up.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.fenvatec.dictionary_zhichengyingyu.R;
import com.fenvatec.ksbao.common.CommonHelper;

/**
 * VideoViewPlayingActivity's messages: start, progress tick, error, switched to the network,
 * complete. BVideoView counts in seconds.
 */
final class VideoHandler extends Handler {
	final VideoViewPlayingActivity activity;

	VideoHandler(VideoViewPlayingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		VideoViewPlayingActivity a = activity;
		switch (msg.what) {
		case VideoViewPlayingActivity.MSG_START:
			a.videoView.setVideoPath(a.playUrl);
			a.videoView.start();
			break;
		case VideoViewPlayingActivity.MSG_PROGRESS:
			int position = a.videoView.getCurrentPosition();
			int duration = a.videoView.getDuration();
			a.seekBar.setMax(duration);
			a.seekBar.setProgress(position);
			VideoViewPlayingActivity.setDurationText(a.positionText, position);
			VideoViewPlayingActivity.setDurationText(a.durationText, duration);
			// seekPosition follows playback on every tick, so it holds the last shown position
			// after a pause.
			a.seekPosition = position;
			sendEmptyMessageDelayed(VideoViewPlayingActivity.MSG_PROGRESS, 300);
			break;
		case VideoViewPlayingActivity.MSG_ERROR:
			CommonHelper.showToastText(a, msg.obj.toString());
			break;
		case VideoViewPlayingActivity.MSG_SWITCH:
			a.statusText.setText("已切换为网络播放");
			break;
		case VideoViewPlayingActivity.MSG_COMPLETE:
			// Advances only when a next item exists. With 3 items, index 1 moves to 2, while index
			// 2 (the last) or a negative index stops playback and resets the play button and
			// seekPosition.
			if (a.currentIndex >= 0 && a.currentIndex < a.playList.getCount() - 1) {
				a.currentIndex++;
				a.videoView.stopPlayback();
				SystemClock.sleep(500);
				a.playCurrent();
			} else {
				a.videoView.stopPlayback();
				a.playButton.setImageResource(R.drawable.video_play);
				a.seekPosition = 0;
			}
			break;
		default:
			break;
		}
	}
}
