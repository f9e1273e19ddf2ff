/*
 * Keeps app data in one folder inside the context's cache directory. store serialises objects into
 * an "objects" subfolder named by key, getCacheFile points into per-owner folders under "users",
 * and clearCache deletes the whole tree. store judges freshness only by the file's last-modified
 * time, so any write to the file restarts its keep period.
 */
package com.fenvatec.ksbao.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Files in the app's cache folder: serialised objects under a key, and per-user files. A stored
 * object's file is valid until its last-modified time plus the keep time.
 */
public class CacheUtils {

	private static final String ROOT = "app_cache";

	private static File root(Context context) {
		return new File(context.getCacheDir(), ROOT);
	}

	/**
	 * Serialises the object to the cache file of that key. Without overwrite, a file that is still
	 * valid (younger than keepMillis) is kept. Returns whether the object was written.
	 */
	public static boolean store(Context context, String key, Serializable object, boolean overwrite,
			long keepMillis) {
		// The key is used directly as the file name inside the objects folder.
		File file = new File(new File(root(context), "objects"), key);
		// Example: a file written at time T with keepMillis 60000 is kept by a non-overwriting
		// call at T+30000, which returns false; at T+60000 the sum no longer exceeds now, so the
		// object is rewritten.
		if (!overwrite && file.exists()
				&& file.lastModified() + keepMillis > System.currentTimeMillis()) {
			return false;
		}
		// The folders must exist before the stream opens; otherwise FileOutputStream throws on the
		// first store and the method returns false.
		file.getParentFile().mkdirs();
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(object);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// nothing more to do
				}
			}
		}
	}

	/** The file of that name in the owner's cache folder (not created). */
	public static File getCacheFile(Context context, String fileName, String owner) {
		// Null and empty owners share the "_" folder.
		String folder = owner == null || owner.length() == 0 ? "_" : owner;
		return new File(new File(new File(root(context), "users"), folder), fileName);
	}

	/** Deletes all cached files. */
	public static void clearCache(Context context) {
		delete(root(context));
	}

	/**
	 * Depth-first: children go before their folder because File.delete removes only empty
	 * directories. listFiles gives null for plain files and missing paths, which ends the
	 * recursion.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
