/*
 * Uses the end of the start animation as the timer. The session is restored before the next screen
 * opens, so that screen finds it restored.
 */
package com.fenvatec.ksbao.ui;

import android.view.animation.Animation;

/**
 * Ends the start screen's 2 second wait: restores the session, then opens the next screen.
 */
final class StartAnimationListener implements Animation.AnimationListener {

	final UIStart start;

	StartAnimationListener(UIStart start) {
		this.start = start;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		UIStart.restoreSession(start);
		UIStart.openNextScreen(start);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
