/*
 * Worker that reruns MainInitTask.readCounts and then posts to mainUiHandler; a failed read is
 * logged and the message still goes out.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

/**
 * Reads the row counts again when the home screen comes back (favourites may have changed).
 */
final class MainRefreshTask implements Runnable {
	final MainActivity activity;

	MainRefreshTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			MainInitTask.readCounts(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.mainUiHandler.sendEmptyMessage(0);
	}
}
