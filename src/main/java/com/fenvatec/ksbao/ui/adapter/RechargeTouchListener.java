/*
 * Gives press feedback to the activate and copy links on RechargeAdapter rows. A move shows the
 * system list selector background, and lifting or cancelling resets it to transparent.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.fenvatec.ksbao.R;

final class RechargeTouchListener implements  View.OnTouchListener {
	
	final RechargeAdapter adapter;

	RechargeTouchListener(final RechargeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent motionEvent) {
		if(motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
			view.setBackgroundResource(android.R.drawable.list_selector_background);
		}else if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
			view.setBackgroundResource(R.color.transparent);
		}else if(motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
			view.setBackgroundResource(R.color.transparent);
		}
		// Returning false leaves the event unconsumed, so the view's click listener still fires.
		return false;
	}
	
}
