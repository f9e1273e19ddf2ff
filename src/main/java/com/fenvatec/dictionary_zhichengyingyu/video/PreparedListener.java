/*
 * Runs once MVideoPlayer's media is prepared. It switches the UI to the playing state, starts the
 * repeating MSG_PROGRESS tick, and may start the background download.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.media.MediaPlayer;
import android.view.View;

import com.fenvatec.dictionary_zhichengyingyu.R;

/**
 * The video is ready: hides the loading signs, starts the progress ticks and, when the player was
 * opened for download, starts downloading the item.
 */
final class PreparedListener implements MediaPlayer.OnPreparedListener {
	final MVideoPlayer player;

	PreparedListener(MVideoPlayer player) {
		this.player = player;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		player.progressBar.setVisibility(View.GONE);
		player.toast.cancel();
		player.playButton.setImageResource(R.drawable.video_pause);
		// Removing any pending tick first keeps a single tick chain; otherwise a second prepare
		// would add another chain and double the update rate.
		player.handler.removeMessages(MVideoPlayer.MSG_PROGRESS);
		player.handler.sendEmptyMessage(MVideoPlayer.MSG_PROGRESS);
		if (player.getIntent().getBooleanExtra("isDownload", false)) {
			// isReady() turns false once the thread has started, so preparing again never starts a
			// second download.
			if (player.downloader != null && player.downloader.isReady()) {
				player.downloader.start();
			}
		}
		if (player.downloader != null) {
			// Clears a buffering flag left set by an earlier buffering start, which would
			// otherwise keep the download thread waiting.
			player.downloader.setBuffering(false);
		}
	}
}
