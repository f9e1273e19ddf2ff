/*
 * Runnable that sends message code 200 to the test pager's handler. TestPagerClickListener posts
 * it after a delay.
 */
package com.fenvatec.ksbao.ui;

import android.os.Message;

final class DelayedMessageRunnable implements Runnable {
    final TestPagerClickListener parent;

    DelayedMessageRunnable(TestPagerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Message.obtain with the handler sets that handler as the message target.
        this.parent.pager.handler.sendMessage(Message.obtain(this.parent.pager.handler, 200));
    }
}
