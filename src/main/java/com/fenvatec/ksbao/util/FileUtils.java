/*
 * Creates files together with their folders, and converts objects to and from Java serialisation
 * bytes in memory. serialize and deserialize are inverses for Serializable objects and report
 * failures as exceptions, not return values.
 */
package com.fenvatec.ksbao.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** File and serialisation helpers. */
public class FileUtils {

	/**
	 * Makes the parent folders and the file. With recreate, an existing file is replaced by an
	 * empty one; otherwise it is kept.
	 */
	public static File createFile(File file, boolean recreate) {
		File parent = file.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		// Deleting first makes createNewFile leave an empty file; without recreate, createNewFile
		// does nothing to an existing file.
		if (recreate && file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			// Opening a stream on the file reports the problem to the caller.
		}
		return file;
	}

	public static byte[] serialize(Object object) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(object);
		// Closing before toByteArray flushes the stream's buffered block data; bytes read earlier
		// could be incomplete.
		out.close();
		return bytes.toByteArray();
	}

	public static Object deserialize(byte[] data) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
		try {
			// ClassNotFoundException arises when the bytes name a class this app cannot load.
			return in.readObject();
		} finally {
			in.close();
		}
	}
}
