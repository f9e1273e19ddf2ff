/*
 * Handles MVideoPlayer playback errors. After cancelling the progress tick, it either retries from
 * the remote URL through MSG_START or posts MSG_ERROR with a text for the player to show.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.media.MediaPlayer;
import android.os.Message;

/**
 * A failing local or partial file falls back once to the remote URL; other errors are shown.
 */
final class ErrorListener implements MediaPlayer.OnErrorListener {
	final MVideoPlayer player;

	ErrorListener(MVideoPlayer player) {
		this.player = player;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		player.handler.removeMessages(MVideoPlayer.MSG_PROGRESS);
		if (player.isLocal && player.downloader != null) {
			// Clearing isLocal sends a second error to the else branch, so that error is shown
			// instead of retried again.
			player.isLocal = false;
			player.playUrl = player.url;
			player.handler.sendEmptyMessage(MVideoPlayer.MSG_START);
		} else {
			Message message = Message.obtain();
			message.what = MVideoPlayer.MSG_ERROR;
			message.obj = "您播放的视频出现错误,请重新尝试播放。";
			player.handler.sendMessage(message);
		}
		// Returning true marks the error as handled, so MediaPlayer does not also call the
		// completion listener.
		return true;
	}
}
