/*
 * Posts the download outcome to the update screen's handler as message 10000, then asks the
 * subject centre to refresh.
 */
package com.fenvatec.ksbao.ui;

import android.os.Message;

import com.fenvatec.ksbao.model.DownloadTask;

import java.util.List;

/**
 * Runs after the downloads have ended: puts the downloaded packages in place, reports success
 * (arg1 1) or failure (arg1 0) to the update screen, then lets the subject centre refresh.
 */
final class DownloadCompleteTask implements Runnable {

	final UIUpdate update;

	private final List<DownloadTask> failed;

	private final UISubjectCenter subjectCenter;

	DownloadCompleteTask(UIUpdate update, List<DownloadTask> failed, UISubjectCenter subjectCenter) {
		this.update = update;
		this.failed = failed;
		this.subjectCenter = subjectCenter;
	}

	@Override
	public final void run() {
		// Because && short-circuits, install runs only when no download failed, and a null failed
		// list counts as none. For example, one failed task gives arg1 0 without installing.
		boolean success = (failed == null || failed.isEmpty()) && update.updateManager.install();
		Message message = Message.obtain();
		message.what = 10000;
		message.arg1 = success ? 1 : 0;
		update.handler.sendMessage(message);
		// The refresh is sent whatever the outcome.
		subjectCenter.sendRefreshMessage();
	}
}
