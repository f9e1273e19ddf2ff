/*
 * Counts whole calendar days between two date strings and passes the empty check on to DateUtils.
 */
package com.fenvatec.ksbao.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/** String helpers. */
public class StringUtils {

	/**
	 * Whole days from one date to another, both yyyy-MM-dd; negative when to is earlier.
	 */
	public static long daysBetween(String from, String to) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		// In UTC every day is exactly 24 hours, so a daylight-saving shift cannot make a one-day
		// gap 23 hours long and truncate it to 0.
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		long start = format.parse(from).getTime();
		long end = format.parse(to).getTime();
		// The division truncates toward zero, for negative gaps too.
		return (end - start) / (24L * 3600 * 1000);
	}

	public static boolean isEmpty(String text) {
		return DateUtils.isEmpty(text);
	}
}
