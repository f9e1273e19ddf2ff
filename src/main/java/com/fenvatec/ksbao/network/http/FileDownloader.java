/*
 * Streams a GET response on a new thread into a .part file beside the target, then renames it into
 * place, so the target never holds a half-written download. Progress is posted through
 * ResponseCallback.post every 64 KiB and once more at the end. onStart, onProgress and then
 * onSuccess or onFailure run on the main thread in the order posted. Any failure deletes the .part
 * file and reports the error.
 */
package com.fenvatec.ksbao.network.http;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.util.ResourceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;

/**
 * Downloads a URL to a file on a worker thread with the shared client, and reports to a
 * DownloadCallback on the main thread.
 */
public class FileDownloader {
	/**
	 * The minimum number of bytes between progress reports: 65536.
	 */
	private static final int REPORT_BYTES = 64 * 1024;

	private final File target;

	/** Downloads into the app's cache folder. */
	public FileDownloader() {
		this(null);
	}

	/** Downloads into the given file. */
	public FileDownloader(File target) {
		this.target = target;
	}

	public void download(String url, final DownloadCallback callback) {
		final HttpGet request;
		try {
			request = new HttpGet(ResourceUtil.toServerUrl(AppContext.getInstance(), url));
		} catch (IllegalArgumentException e) {
			failed(callback, e, null);
			return;
		}
		final File file = target != null ? target
				: new File(AppContext.getInstance().getCacheDir(), "download_" + Integer.toHexString(url.hashCode()));
		new Thread(new Runnable() {
			@Override
			public void run() {
				File part = new File(file.getPath() + ".part");
				try {
					HttpResponse response = CookieConfig.getHttpClient().execute(request);
					HttpEntity entity = response.getEntity();
					int status = response.getStatusLine().getStatusCode();
					if (status < 200 || status >= 300 || entity == null) {
						if (entity != null) {
							// Draining the entity releases the connection back to the shared pool.
							entity.consumeContent();
						}
						throw new HttpResponseException(status, response.getStatusLine().getReasonPhrase());
					}
					final long total = entity.getContentLength();
					ResponseCallback.post(new Runnable() {
						@Override
						public void run() {
							callback.onStart(total);
						}
					});
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					InputStream in = entity.getContent();
					OutputStream out = new FileOutputStream(part);
					long done = 0;
					long reported = 0;
					try {
						byte[] buffer = new byte[8192];
						int n;
						while ((n = in.read(buffer)) != -1) {
							out.write(buffer, 0, n);
							done += n;
							// Example: a 200 KiB body read in full 8 KiB chunks is reported at 64,
							// 128 and 192 KiB, then at 200 KiB after the loop.
							if (done - reported >= REPORT_BYTES) {
								reported = done;
								progress(callback, done, total);
							}
						}
					} finally {
						out.close();
						in.close();
					}
					if (done != reported) {
						progress(callback, done, total);
					}
					// Any old target is removed first, since renameTo may fail when the
					// destination already exists.
					file.delete();
					if (!part.renameTo(file)) {
						throw new IOException("cannot write " + file);
					}
					ResponseCallback.post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(file);
						}
					});
				} catch (IOException e) {
					failed(callback, e, part);
				} catch (RuntimeException e) {
					failed(callback, e, part);
				}
			}
		}, "FileDownloader").start();
	}

	private static void progress(final DownloadCallback callback, final long done, final long total) {
		ResponseCallback.post(new Runnable() {
			@Override
			public void run() {
				callback.onProgress(done, total);
			}
		});
	}

	private static void failed(final DownloadCallback callback, final Throwable error, File part) {
		if (part != null) {
			part.delete();
		}
		ResponseCallback.post(new Runnable() {
			@Override
			public void run() {
				callback.onFailure(error);
			}
		});
	}
}
