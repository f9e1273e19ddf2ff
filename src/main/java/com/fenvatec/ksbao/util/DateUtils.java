/*
 * Formats and parses dates in two fixed patterns, turns them into relative-time and expiry
 * answers, and adds small string checks, rounding and URL escaping. parseDate is the shared
 * reader: toFriendlyTime and isExpired both go through it, so any text it accepts (full date-time
 * or date only) works for them, and text it rejects becomes null. Every call builds its own
 * SimpleDateFormat with Locale.US, so no formatter state is shared between threads and digits are
 * always ASCII.
 */
package com.fenvatec.ksbao.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/** Date and string helpers. */
public class DateUtils {

	private static final String DATE = "yyyy-MM-dd";

	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	/** Letters (any script), digits and spaces only. */
	private static final Pattern KEYWORD = Pattern.compile("[\\p{L}\\p{N}\\s]*");

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/** The text without leading and trailing blanks; "" for null. */
	public static String trim(String text) {
		return text == null ? "" : text.trim();
	}

	/** False when the keyword holds special characters. */
	public static boolean isValidKeyword(String keyword) {
		return keyword != null && KEYWORD.matcher(keyword).matches();
	}

	/** The value rounded by the DecimalFormat pattern, e.g. ".##" for two decimals. */
	public static double format(double value, String pattern) {
		// US symbols keep the decimal separator a dot so that Double.parseDouble can read the
		// output back; example: 3.14159 with ".##" formats to "3.14" and returns 3.14.
		DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
		return Double.parseDouble(df.format(value));
	}

	/** yyyy-MM-dd; "" for null. */
	public static String formatDate(Date date) {
		return date == null ? "" : new SimpleDateFormat(DATE, Locale.US).format(date);
	}

	/** yyyy-MM-dd HH:mm:ss, as the server reads it; "" for null. */
	public static String formatDateTime(Date date) {
		return date == null ? "" : new SimpleDateFormat(DATE_TIME, Locale.US).format(date);
	}

	public static String formatTime(Date date) {
		return formatDateTime(date);
	}

	/** Reads "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; null when it is neither. */
	public static Date parseDate(String text) {
		if (isEmpty(text)) {
			return null;
		}
		try {
			// The longer pattern is tried first; a date-only text fails it for lack of a time and
			// falls through to the date pattern. Text after a complete match is not checked by
			// parse.
			return new SimpleDateFormat(DATE_TIME, Locale.US).parse(text);
		} catch (ParseException e) {
			try {
				return new SimpleDateFormat(DATE, Locale.US).parse(text);
			} catch (ParseException e2) {
				return null;
			}
		}
	}

	/**
	 * "刚刚" within a minute, "N分钟前" within an hour, "N小时前" within a day, "N天前" within a week,
	 * else the date (yyyy-MM-dd). Unreadable text is returned as it is.
	 */
	public static String toFriendlyTime(String time) {
		Date date = parseDate(time);
		if (date == null) {
			return time == null ? "" : time;
		}
		// A time in the future gives a negative difference and shows the plain date.
		long diff = System.currentTimeMillis() - date.getTime();
		if (diff < 0) {
			return formatDate(date);
		}
		// Each unit is truncated: 90 minutes gives hours 1 and "1小时前"; 6 days 23 hours gives 167
		// hours, days 6 and "6天前"; a full 7 days gives the date.
		long minutes = diff / 60000L;
		if (minutes < 1) {
			return "刚刚";
		}
		if (minutes < 60) {
			return minutes + "分钟前";
		}
		long hours = minutes / 60;
		if (hours < 24) {
			return hours + "小时前";
		}
		long days = hours / 24;
		if (days < 7) {
			return days + "天前";
		}
		return formatDate(date);
	}

	/** True when the end date (yyyy-MM-dd) has passed, or is missing or unreadable. */
	public static boolean isExpired(String endTime) {
		Date end = parseDate(endTime);
		if (end == null) {
			return true;
		}
		// The end day itself still counts as valid.
		return end.getTime() + 24L * 3600 * 1000 <= System.currentTimeMillis();
	}

	/** Escapes spaces and non-ASCII characters so the URL can be fetched. */
	public static String prepareUrl(String url) {
		if (url == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			// Spaces become %20 rather than the "+" that URLEncoder would give.
			if (c == ' ') {
				sb.append("%20");
			} else if (c > 127) {
				try {
					sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					sb.append(c);
				}
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
