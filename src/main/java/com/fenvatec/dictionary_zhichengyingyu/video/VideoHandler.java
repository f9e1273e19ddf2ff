package com.fenvatec.dictionary_zhichengyingyu.video;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.fenvatec.dictionary_zhichengyingyu.R;
import com.fenvatec.ksbao.common.CommonHelper;

/**
 * VideoViewPlayingActivity's messages: 0 start, 1 progress tick, 100 error, 110 switched to the
 * network, 1000 complete. BVideoView counts in seconds.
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
		case 0:
			a.videoView.setVideoPath(a.playUrl);
			a.videoView.start();
			break;
		case 1:
			int position = a.videoView.getCurrentPosition();
			int duration = a.videoView.getDuration();
			a.seekBar.setMax(duration);
			a.seekBar.setProgress(position);
			VideoViewPlayingActivity.setDurationText(a.positionText, position);
			VideoViewPlayingActivity.setDurationText(a.durationText, duration);
			a.seekPosition = position;
			sendEmptyMessageDelayed(1, 300);
			break;
		case 100:
			CommonHelper.showToastText(a, msg.obj.toString());
			break;
		case 110:
			a.statusText.setText("已切换为网络播放");
			break;
		case 1000:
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
