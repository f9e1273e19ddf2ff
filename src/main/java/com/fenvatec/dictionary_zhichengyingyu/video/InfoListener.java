/*
 * Sets VideoDownloader's buffering flag, which its read loop polls every 100 ms, and shows or
 * hides the spinner to match. The null checks cover players that have no downloader. Other info
 * codes are ignored but still reported as handled by returning true.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Buffering start (701) and end (702): shows the spinner and lets the download wait meanwhile.
 */
final class InfoListener implements MediaPlayer.OnInfoListener {
	final MVideoPlayer player;

	InfoListener(MVideoPlayer player) {
		this.player = player;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
			if (player.downloader != null) {
				player.downloader.setBuffering(true);
			}
			player.progressBar.setVisibility(View.VISIBLE);
		} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			if (player.downloader != null) {
				player.downloader.setBuffering(false);
			}
			player.progressBar.setVisibility(View.GONE);
		}
		return true;
	}
}
