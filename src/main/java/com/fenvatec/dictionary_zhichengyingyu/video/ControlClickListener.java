/*
 * Click handler that calls finish() on the MVideoPlayer activity it was built with, closing that
 * screen.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.view.View;

/**
 * The back button shown with the control panel: leaves the player.
 */
final class ControlClickListener implements View.OnClickListener {
	final MVideoPlayer player;

	ControlClickListener(MVideoPlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(View v) {
		player.finish();
	}
}
