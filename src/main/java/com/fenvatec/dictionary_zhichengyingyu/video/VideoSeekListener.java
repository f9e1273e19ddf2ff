/*
 * Seek-bar handler of VideoViewPlayingActivity. Dragging stops the MSG_PROGRESS tick so it cannot
 * move the thumb under the finger, and the label follows the thumb. Release seeks, records
 * seekPosition and restarts the tick.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.widget.SeekBar;

/**
 * Dragging the time bar (seconds) seeks the video; the progress ticks pause while dragging.
 */
final class VideoSeekListener implements SeekBar.OnSeekBarChangeListener {
	final VideoViewPlayingActivity activity;

	VideoSeekListener(VideoViewPlayingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// The progress goes to the label unchanged, because the bar and the label both count
			// in seconds.
			VideoViewPlayingActivity.setDurationText(activity.positionText, progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		activity.handler.removeMessages(VideoViewPlayingActivity.MSG_PROGRESS);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.videoView.seekTo(seekBar.getProgress());
		activity.seekPosition = seekBar.getProgress();
		activity.handler.sendEmptyMessage(VideoViewPlayingActivity.MSG_PROGRESS);
	}
}
