/*
 * When MVideoPlayer's media ends, this removes the pending progress tick before posting
 * MSG_COMPLETE, so no tick updates the bar after the end.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
	final MVideoPlayer player;

	CompletionListener(MVideoPlayer player) {
		this.player = player;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		player.handler.removeMessages(MVideoPlayer.MSG_PROGRESS);
		player.handler.sendEmptyMessage(MVideoPlayer.MSG_COMPLETE);
	}
}
