/*
 * Worker for the home screen's start-up. It fills MainActivity's four count fields through
 * dataHelper and then posts an empty message to mainHandler.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

/**
 * Background start-up work of the home screen: reads the row counts, then tells mainHandler.
 */
final class MainInitTask implements Runnable {
	final MainActivity activity;

	MainInitTask(MainActivity activity) {
		this.activity = activity;
	}

	/** Outline words, high-frequency words, favourites and all dictionary entries. */
	static void readCounts(MainActivity activity) {
		// Each count is one countWords call with the given condition; "1=1" matches every row.
		activity.firstCount = activity.dataHelper.countWords(activity, "1=1");
		activity.secondCount = activity.dataHelper.countWords(activity, "HighFrequency=1");
		activity.thirdCount = activity.dataHelper.countWords(activity, "Favorite<>''");
		activity.fourthCount = activity.dataHelper.countWords(activity, "1=1");
	}

	@Override
	public void run() {
		// A failed read is only logged; the message is sent anyway, so the UI side always hears
		// back.
		try {
			readCounts(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.mainHandler.sendEmptyMessage(0);
	}
}
