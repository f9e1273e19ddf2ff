/*
 * One static seed is shared by every instance: constructing a KeyEncryptor replaces it for all
 * callers and reset clears it, so createKey and encryptKey use whichever seed was set last. Both
 * hash the seed plus a suffix with md5, which returns 32 lowercase hex characters.
 */
package com.fenvatec.ksbao.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Makes the request keys from the subject's key seed. The constructor sets the seed that the two
 * static methods use; reset clears it.
 */
public class KeyEncryptor {

	private static String seed;

	public KeyEncryptor(String keySeed) {
		seed = keySeed;
	}

	/** The request key of today: MD5 of the seed and the date (yyyyMMdd), in hex. */
	public static String createKey() {
		String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
		return md5(seedOrEmpty() + day);
	}

	/** The key of a user account: MD5 of the seed and the account key, in hex. */
	public static String encryptKey(String userKey) {
		// A null seed or user key counts as empty text, not as the word null that string
		// concatenation would give.
		return md5(seedOrEmpty() + (userKey == null ? "" : userKey));
	}

	public void reset() {
		seed = null;
	}

	private static String seedOrEmpty() {
		return seed == null ? "" : seed;
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps a negative byte at two digits: -1 becomes 255, written
				// ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
