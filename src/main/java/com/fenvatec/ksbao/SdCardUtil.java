/*
 * Static checks of external storage: whether it is mounted (under three names) and how much space
 * is free.
 */
package com.fenvatec.ksbao;

import android.os.Environment;
import android.os.StatFs;

/** SD card state. */
public class SdCardUtil {

	public static boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isAvailable() {
		return hasSdCard();
	}

	public static boolean isSdCardAvailable() {
		return hasSdCard();
	}

	/** Free space on the card in MB; 0 without a card. */
	public static long getAvailableSize() {
		if (!hasSdCard()) {
			return 0;
		}
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Integer division drops the partial megabyte: 1 000 000 free blocks of 4 096 bytes give 3
		// 906 MB.
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / (1024 * 1024);
	}
}
