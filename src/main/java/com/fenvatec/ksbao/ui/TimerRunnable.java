/*
 * Counts elapsed seconds, one per run, and sends the time as mm:ss text in message code 100 to the
 * pager's handler. It never reschedules itself, so whoever posts it controls the ticking.
 */
package com.fenvatec.ksbao.ui;

import android.os.Message;

final class TimerRunnable implements Runnable {
    final UITestPager pager;

    TimerRunnable(UITestPager pager) {
        this.pager = pager;
        this.elapsedSeconds = 0;
    }

    long elapsedSeconds;

    /**
     * A one-character value gets a leading zero; longer values are returned unchanged.
     */
    private static String padTwoDigits(String time) {
        String ret = "";

        if (time.length() == 1) {
            ret = "0" + time;
        } else {
            ret = time;
        }

        return ret;
    }

    @Override
    public final void run() {
        // The count is incremented before formatting, so the first run sends "00:01".
        this.elapsedSeconds += 1;

        String minutes = String.valueOf((int) (this.elapsedSeconds / 60));
        String seconds = String.valueOf((int) (this.elapsedSeconds % 60));
        // For example, 65 seconds gives "01:05", and 6000 seconds gives "100:00" because minutes
        // are not capped.
        String time = padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
        Message message = Message.obtain();
        message.what = 100;
        message.obj = time;
        this.pager.handler.sendMessage(message);
    }
}
