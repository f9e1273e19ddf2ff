/*
 * Background loop that posts TICK to the outline screen's uiHandler every
 * HighFrequencyAutoBrowseTask.INTERVAL ms while autoBrowsing stays true and the thread is not
 * interrupted.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

/**
 * Auto-browse clock: asks the UI for the next word every few seconds until interrupted.
 */
final class AutoBrowseTask implements Runnable {
	final OutlineOfThesaurus thesaurus;

	AutoBrowseTask(OutlineOfThesaurus thesaurus) {
		this.thesaurus = thesaurus;
	}

	@Override
	public void run() {
		try {
			while (thesaurus.autoBrowsing && !Thread.currentThread().isInterrupted()) {
				// Sleeping before sending means the first TICK comes one full interval after
				// start.
				Thread.sleep(HighFrequencyAutoBrowseTask.INTERVAL);
				thesaurus.uiHandler.sendEmptyMessage(UiHandler.TICK);
			}
		} catch (InterruptedException e) {
			// stopped
		}
	}
}
