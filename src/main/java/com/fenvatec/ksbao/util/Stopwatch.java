/*
 * Measures elapsed time per tag with System.nanoTime, which wall-clock changes do not affect.
 * start stores the time; stop removes it and logs under the tag itself. Starting a tag again
 * restarts it, and a second stop returns -1.
 */
package com.fenvatec.ksbao.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Times the work between start and stop of a tag, and logs it. */
public class Stopwatch {

	private static final Map<String, Long> starts = new HashMap<String, Long>();

	public static synchronized void start(String tag) {
		starts.put(tag, System.nanoTime());
	}

	/** Logs and returns the milliseconds since start of the tag; -1 when it was not started. */
	public static synchronized long stop(String tag) {
		Long start = starts.remove(tag);
		if (start == null) {
			return -1;
		}
		// The division truncates: 1.9 ms reports 1.
		long millis = (System.nanoTime() - start) / 1000000L;
		Log.d(tag, tag + ": " + millis + " ms");
		return millis;
	}
}
