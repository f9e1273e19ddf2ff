/*
 * Lets the user drag MVideoPlayer's time bar. The tick stops while the thumb is held, the label
 * follows the thumb, and on release the video seeks, the position is kept in resumePosition and
 * the tick restarts.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.widget.SeekBar;

/**
 * Dragging the time bar (milliseconds) seeks the video; the progress ticks pause while dragging.
 */
final class SeekListener implements SeekBar.OnSeekBarChangeListener {
	final MVideoPlayer player;

	SeekListener(MVideoPlayer player) {
		this.player = player;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// Turns milliseconds into whole seconds for the label: 65 400 gives 65.
			MVideoPlayer.setDurationText(player.positionText, progress / 1000);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		player.handler.removeMessages(MVideoPlayer.MSG_PROGRESS);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		player.videoView.seekTo(seekBar.getProgress());
		player.resumePosition = seekBar.getProgress();
		player.handler.sendEmptyMessage(MVideoPlayer.MSG_PROGRESS);
	}
}
