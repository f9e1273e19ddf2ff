/*
 * Runs one HTTP download per instance on its own thread and reports through the Listener.
 * isReady() and start() allow only a single start. cancel() stops the loop between chunks, and
 * setBuffering(true) from a player holds the loop until it is set false again. fetch() is a
 * separate static HEAD check used before playback.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a video into "localPath.dat" on its own thread, continuing a partial file, and renames
 * it to localPath when complete (the names the players look for). While the player reports
 * buffering, the download waits so that the stream gets the bandwidth.
 */
public class VideoDownloader {

	/** Called on the download thread. */
	public interface Listener {
		/** total is -1 when unknown. */
		void onProgress(long done, long total);

		void onComplete(String path);

		void onError(String message);
	}

	private final Listener listener;
	private final String url;
	private final String localPath;
	private volatile boolean cancelled;
	private volatile boolean buffering;
	private Thread thread;

	public VideoDownloader(Listener listener, String url, String localPath) {
		this.listener = listener;
		this.url = url;
		this.localPath = localPath;
	}

	/**
	 * Checks that the URL answers; returns its length, or 1 when the length is unknown.
	 */
	public static long fetch(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Connect and read timeouts of 15 seconds turn a stalled server into an exception instead
		// of an endless wait.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		connection.setRequestMethod("HEAD");
		try {
			int code = connection.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new Exception("视频无法访问（" + code + "）");
			}
			long length = connection.getContentLength();
			// getContentLength() is -1 when the length is unknown. Mapping that and 0 to 1 keeps
			// every successful result above 0, which is what callers test.
			return length > 0 ? length : 1;
		} finally {
			connection.disconnect();
		}
	}

	/** True until started or cancelled, when there is something to download. */
	public synchronized boolean isReady() {
		// thread == null means start() has not run yet.
		return url != null && localPath != null && thread == null && !cancelled;
	}

	public synchronized void start() {
		if (!isReady()) {
			return;
		}
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				download();
			}
		}, "VideoDownloader");
		thread.start();
	}

	/** Stops the download; the partial ".dat" file is kept for the next time. */
	public synchronized void cancel() {
		// The flag is set before the interrupt, so the download thread, once woken, sees it is
		// cancelled and reports nothing.
		cancelled = true;
		if (thread != null) {
			thread.interrupt();
		}
	}

	public void setBuffering(boolean buffering) {
		this.buffering = buffering;
	}

	private void download() {
		File temp = new File(localPath + ".dat");
		HttpURLConnection connection = null;
		try {
			if (temp.getParentFile() != null) {
				temp.getParentFile().mkdirs();
			}
			// Resumes from the length of an existing partial file: 1 000 000 bytes on disk sends
			// "Range: bytes=1000000-".
			long done = temp.length();
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (done > 0) {
				connection.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = connection.getResponseCode();
			if (code != 200 && code != 206) {
				throw new IOException("下载失败（" + code + "）");
			}
			// A 200 means the server ignored the range and is sending the whole file. Counting
			// therefore restarts at 0, and the file is opened below for overwrite instead of
			// append.
			if (code == 200) {
				done = 0;
			}
			long length = connection.getContentLength();
			// With a 206 reply, a partial file of 1 000 000 bytes and a Content-Length of 4 000
			// 000, total is 5 000 000. An unknown length gives -1.
			long total = length < 0 ? -1 : done + length;
			InputStream in = connection.getInputStream();
			FileOutputStream out = new FileOutputStream(temp, done > 0);
			try {
				byte[] buffer = new byte[8 * 1024];
				int count;
				// read() returns -1 at the end of the stream, which ends the loop.
				while (!cancelled && (count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
					done += count;
					listener.onProgress(done, total);
					// Polls every 100 ms while the player buffers. cancel() ends the wait either
					// through the flag or by interrupting the sleep.
					while (buffering && !cancelled) {
						Thread.sleep(100);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// A cancelled loop leaves the .dat file in place and reports nothing.
			if (cancelled) {
				return;
			}
			if (!temp.renameTo(new File(localPath))) {
				throw new IOException("无法保存视频文件");
			}
			listener.onComplete(localPath);
		} catch (InterruptedException e) {
			// cancelled
		} catch (Exception e) {
			// Failures after cancel() are not reported. An exception without a message gets a
			// default text.
			if (!cancelled) {
				listener.onError(e.getMessage() == null ? "下载失败" : e.getMessage());
			}
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
