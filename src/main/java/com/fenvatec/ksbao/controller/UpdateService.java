/*
 * Runs the update of the current subject's data package in three steps. checkUpdate sends the
 * server the subject's name and local version. download fetches the chosen packages one at a time
 * into "<name>.new" files beside the database. install renames the finished files over the old
 * ones. The list given to download is kept in downloads, so install acts on the last list
 * downloaded. The cancelled flag is shared by download and cancel, and it stops further reports
 * and further downloads.
 */
package com.fenvatec.ksbao.controller;

import android.os.Handler;

import com.fenvatec.ksbao.model.DownloadTask;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.model.UpdateInfo;
import com.fenvatec.ksbao.model.UpdateItem;
import com.fenvatec.ksbao.network.BaseComponent;
import com.fenvatec.ksbao.network.ExamApi;
import com.fenvatec.ksbao.network.http.DownloadCallback;
import com.fenvatec.ksbao.network.http.FileDownloader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The current subject's data package: asks the server whether a newer one exists, downloads it
 * beside the subject's database and puts it in place.
 */
public class UpdateService extends BaseComponent {

	private List<DownloadTask> downloads = new ArrayList<DownloadTask>();

	private boolean cancelled;

	/**
	 * what 1000: the package is current; 1001: obj is the UpdateInfo of a newer one; -100: the
	 * server could not be reached; -2 / -4 as usual.
	 */
	public void checkUpdate(Handler handler) {
		Subject subject = getApp().getSession().getSubject();
		// A subject whose version cannot be read is sent as version "0".
		String local = DatabaseService.readVersion(subject.getDatabasePath());
		String userInfo;
		try {
			// The query is appEName/version with both parts URL-encoded; a local version 3 gives
			// "<appEName>/3". If encoding throws, the same string is built without encoding.
			userInfo = URLEncoder.encode(subject.getAppEName(), "UTF-8") + "/"
					+ URLEncoder.encode(local == null ? "0" : local, "UTF-8");
		} catch (Exception e) {
			userInfo = subject.getAppEName() + "/" + (local == null ? "0" : local);
		}
		getApp().getService(ExamApi.class).requestCheckUpdate(userInfo, new ExamReply(handler) {
			@Override
			void deliver(Object body) {
				JSONObject info = (JSONObject) body;
				JSONArray rows = info.optJSONArray("Items");
				List<UpdateItem> items = new ArrayList<UpdateItem>();
				for (int i = 0; rows != null && i < rows.length(); i++) {
					JSONObject row = rows.optJSONObject(i);
					items.add(new UpdateItem(row.optString("Name"), row.optString("Url"),
							row.optString("Description")));
				}
				// An empty or missing Items array means nothing newer exists, even when a Version
				// is present.
				if (items.isEmpty()) {
					send(1000, null);
				} else {
					UpdateInfo updateInfo = new UpdateInfo();
					updateInfo.setVersion(info.optString("Version"));
					updateInfo.setItems(items);
					send(1001, 0, updateInfo);
				}
			}

			@Override
			void unreachable(String text) {
				send(-100, text);
			}
		});
	}

	/**
	 * Downloads the packages one after the other into the subject's database folder. Reports 100
	 * (arg1 the size) when a download starts, 120 (arg1 the bytes since the last report) and 110
	 * (arg1 the speed in KB/s) while it runs, and 130 with the list of failed tasks at the end.
	 */
	public void download(List<DownloadTask> tasks, final Handler handler) {
		cancelled = false;
		downloads = tasks;
		// Packages are saved in the folder that holds the subject's database, so install can
		// rename them within that same folder.
		final File folder = new File(getApp().getSession().getSubject().getDatabasePath()).getParentFile();
		final List<DownloadTask> failed = new ArrayList<DownloadTask>();
		// Each finished or failed download calls run again, which takes the next task. The chain
		// ends with a single 130 message listing the failures, or stops silently once cancel has
		// been called.
		new Runnable() {
			int index;
			long started;
			long reported;

			@Override
			public void run() {
				if (cancelled) {
					return;
				}
				if (index >= downloads.size()) {
					handler.sendMessage(handler.obtainMessage(130, failed));
					return;
				}
				final DownloadTask task = downloads.get(index++);
				final Runnable next = this;
				new FileDownloader(new File(folder, task.getName() + ".new")).download(task.getUrl(),
						new DownloadCallback() {
							@Override
							public void onStart(long totalBytes) {
								started = System.currentTimeMillis();
								reported = 0;
								if (!cancelled) {
									handler.sendMessage(handler.obtainMessage(100, (int) totalBytes, 0));
								}
							}

							@Override
							public void onProgress(long bytesDone, long totalBytes) {
								if (cancelled) {
									return;
								}
								// Speed is the average since onStart, with elapsed whole seconds
								// floored at one. For example, 2,097,152 bytes after 4 s gives
								// 2048 KB / 4 = 512 KB/s, and 1.9 s counts as 1 s.
								long seconds = Math.max(1, (System.currentTimeMillis() - started) / 1000);
								// arg1 is the increase since the previous report, so a receiver
								// can add up the 120 messages to get the total bytes received.
								handler.sendMessage(handler.obtainMessage(120, (int) (bytesDone - reported), 0));
								handler.sendMessage(handler.obtainMessage(110, (int) (bytesDone / 1024 / seconds), 0));
								reported = bytesDone;
							}

							@Override
							public void onSuccess(File file) {
								task.setFile(file);
								task.setDone(true);
								next.run();
							}

							@Override
							public void onFailure(Throwable error) {
								task.setFailed(true);
								failed.add(task);
								next.run();
							}
						});
			}
		}.run();
	}

	/** Stops reporting the running download. */
	public void cancel() {
		cancelled = true;
	}

	/** Puts the downloaded packages in place of the old ones; false if one cannot be moved. */
	public boolean install() {
		// Tasks that are not done are skipped. The old target is deleted first so renameTo can
		// take its name. One failed rename makes the result false, but the remaining tasks are
		// still moved.
		boolean ok = true;
		for (DownloadTask task : downloads) {
			if (task.isDone() && task.getFile() != null) {
				File target = new File(task.getFile().getParentFile(), task.getName());
				target.delete();
				ok &= task.getFile().renameTo(target);
			}
		}
		return ok;
	}
}
