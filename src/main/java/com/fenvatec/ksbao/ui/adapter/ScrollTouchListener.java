/*
 * Turns vertical drags on a page's scroll view into full-screen signals. On each move it compares
 * the finger's Y with the last Y stored on the adapter. Past a 3-pixel step, it sends a tagged,
 * unattached View to the toolbar listener's onClick. Returning false leaves normal scrolling to
 * the ScrollView.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

final class ScrollTouchListener implements View.OnTouchListener {
    float lastTouchY;

    final QuestionPagerAdapter adapter;

    ScrollTouchListener(QuestionPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        final ScrollView scrollView = (ScrollView)view;
        // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE; the down position seeds the shared
        // baseline.
        if (motionEvent.getAction() == 0) {
            this.adapter.lastTouchY = motionEvent.getY();
        }
        if (2 == motionEvent.getAction()) {
            this.lastTouchY = motionEvent.getY();
            // scrolling down enters full screen, scrolling up leaves it
            if (this.lastTouchY - this.adapter.lastTouchY < -3.0f && scrollView.getScrollY() > 0) {
                final View signalView = new View(this.adapter.context);
                signalView.setTag("fullScrean");
                this.adapter.listener.onClick(signalView);
            }
            else if (this.lastTouchY - this.adapter.lastTouchY > 3.0f) {
                final View signalView2 = new View(this.adapter.context);
                signalView2.setTag("unFullScrean");
                this.adapter.listener.onClick(signalView2);
            }
            this.adapter.lastTouchY = motionEvent.getY();
        }
        return false;
    }

}
