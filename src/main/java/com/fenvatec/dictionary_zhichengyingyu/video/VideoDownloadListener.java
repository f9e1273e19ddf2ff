/*
 * Turns VideoDownloader callbacks into text in a status TextView of either player activity. The
 * callbacks arrive on the download thread, so every update is posted to the UI thread through
 * runOnUiThread.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.app.Activity;
import android.widget.TextView;

/**
 * Shows the download progress of the current item in the player's status line.
 */
final class VideoDownloadListener implements VideoDownloader.Listener {
	final Activity player;
	final TextView statusText;
	/**
	 * Starts at -1 so the first computed percent, even 0, is shown. After that, text is posted
	 * only when the whole percent changes: 1 000 of 200 000 bytes is 0% and is shown once.
	 */
	private int shownPercent = -1;

	VideoDownloadListener(VideoViewPlayingActivity player) {
		this(player, player.statusText);
	}

	VideoDownloadListener(MVideoPlayer player) {
		this(player, player.statusText);
	}

	private VideoDownloadListener(Activity player, TextView statusText) {
		this.player = player;
		this.statusText = statusText;
	}

	private void show(final String text) {
		player.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				statusText.setText(text);
			}
		});
	}

	@Override
	public void onProgress(long done, long total) {
		// A total of -1 (unknown length) or 0 shows nothing, which also avoids dividing by zero.
		if (total > 0) {
			int percent = (int) (done * 100 / total);
			if (percent != shownPercent) {
				shownPercent = percent;
				show("已下载：" + percent + "%");
			}
		}
	}

	@Override
	public void onComplete(String path) {
		show("已下载：100%");
	}

	@Override
	public void onError(String message) {
		show(message);
	}
}
