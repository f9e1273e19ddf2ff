/*
 * Empty hooks that a caller overrides as needed; onProgress gets the total bytes written so far
 * and the same total that onStart got.
 */
package com.fenvatec.ksbao.network.http;

import java.io.File;

/**
 * Receives the course of a download to a file, on the main thread.
 */
public class DownloadCallback {

	/** The download began; totalBytes is -1 when the server gives no length. */
	public void onStart(long totalBytes) {
	}

	public void onProgress(long bytesDone, long totalBytes) {
	}

	public void onSuccess(File file) {
	}

	public void onFailure(Throwable error) {
	}
}
