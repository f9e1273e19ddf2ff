/*
 * Wraps one main-looper Handler so code on any thread can run work on the main thread later.
 * One-shot tasks go straight to the handler. Scheduled tasks get a self-reposting wrapper kept in
 * a map keyed by the caller's Runnable, and cancel or a new schedule for the same task takes that
 * wrapper out.
 */
package com.fenvatec.ksbao.util;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs tasks on the main thread after a delay: once (postDelayed) or repeatedly (schedule).
 */
public class DelayedTasks {

	private static final Handler handler = new Handler(Looper.getMainLooper());

	/** The repeating wrappers of scheduled tasks, so that cancel can stop them. */
	private static final Map<Runnable, Runnable> repeating = new HashMap<Runnable, Runnable>();

	/** Runs the task once, after the delay. */
	public static void postDelayed(Runnable task, long delayMillis) {
		handler.postDelayed(task, delayMillis);
	}

	/**
	 * This removes only one-shot posts: a scheduled task is posted as its wrapper, so stopping it
	 * needs cancel.
	 */
	public static void removeCallbacks(Runnable task) {
		handler.removeCallbacks(task);
	}

	/** Runs the task again and again, every period, the first time after one period. */
	public static synchronized void schedule(final Runnable task, final long periodMillis) {
		// Rescheduling the same task replaces its old chain instead of starting a second one.
		cancel(task);
		Runnable wrapper = new Runnable() {
			@Override
			public void run() {
				task.run();
				synchronized (DelayedTasks.class) {
					// The wrapper reposts only while it is still the map's entry for this task. A
					// cancel or reschedule made during task.run therefore ends this chain, which
					// removeCallbacks cannot do for a wrapper that is already running.
					if (repeating.get(task) == this) {
						handler.postDelayed(this, periodMillis);
					}
				}
			}
		};
		repeating.put(task, wrapper);
		handler.postDelayed(wrapper, periodMillis);
	}

	/** Stops a task started with schedule. */
	public static synchronized void cancel(Runnable task) {
		Runnable wrapper = repeating.remove(task);
		if (wrapper != null) {
			handler.removeCallbacks(wrapper);
		}
	}
}
