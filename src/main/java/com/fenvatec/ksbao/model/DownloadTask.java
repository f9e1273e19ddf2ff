/*
 * Holds one update package download. The url and name are fixed, while the file and the done and
 * failed flags are filled in by UpdateService when the download ends.
 */
package com.fenvatec.ksbao.model;

import java.io.File;
import java.io.Serializable;

/**
 * One download of an update: where from, under which name, and how it ended.
 */
public class DownloadTask implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String url;
	/**
	 * The package's file name: it is downloaded as name plus ".new" and installed under the name
	 * itself.
	 */
	private final String name;
	private final UpdateItem item;
	private File file;
	private boolean done;
	private boolean failed;

	public DownloadTask(String url, String name, UpdateItem item) {
		this.url = url;
		this.name = name;
		this.item = item;
	}

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}

	public UpdateItem getItem() {
		return item;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public boolean isDone() {
		return done;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

	public void setFailed(boolean failed) {
		this.failed = failed;
	}
}
