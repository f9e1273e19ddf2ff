/*
 * Background loop that posts TICK to HighFrequencyWord's uiHandler every INTERVAL ms while
 * autoBrowsing holds and the thread is not interrupted.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

/**
 * Auto-browse clock: asks the UI for the next word every few seconds until interrupted.
 */
final class HighFrequencyAutoBrowseTask implements Runnable {
	/**
	 * Milliseconds between ticks; the outline screen's AutoBrowseTask uses this value too.
	 */
	static final long INTERVAL = 2000;
	final HighFrequencyWord activity;

	HighFrequencyAutoBrowseTask(HighFrequencyWord activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			while (activity.autoBrowsing && !Thread.currentThread().isInterrupted()) {
				Thread.sleep(INTERVAL);
				activity.uiHandler.sendEmptyMessage(HighFrequencyHandler.TICK);
			}
		} catch (InterruptedException e) {
			// stopped
		}
	}
}
