/*
 * Writes an int as Chinese numerals, digit by digit with place units, for values below 10000;
 * larger values fall back to Arabic digits, and negatives get a prefix before the numeral of their
 * absolute value.
 */
package com.fenvatec.ksbao.util;

/** Chinese numerals for section numbers: 3 gives "三", 12 gives "十二", 25 gives "二十五". */
public class NumberFormatter {

	private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

	private static final String[] UNITS = {"", "十", "百", "千"};

	public static String format(int number) {
		if (number < 0) {
			return "负" + format(-number);
		}
		if (number >= 10000) {
			return String.valueOf(number);
		}
		if (number < 10) {
			return DIGITS[number];
		}
		if (number < 20) {
			// 10..19 read "十", "十一", ... without a leading "一".
			return "十" + (number % 10 == 0 ? "" : DIGITS[number % 10]);
		}
		StringBuilder sb = new StringBuilder();
		String digits = String.valueOf(number);
		// Zeros are held back and written as a single "零" only before the next non-zero digit, so
		// 105 gives "一百零五", 1005 gives "一千零五", and 110 gives "一百一十" with nothing for the trailing
		// zero.
		boolean zero = false;
		for (int i = 0; i < digits.length(); i++) {
			int d = digits.charAt(i) - '0';
			// unit is the place: 0 for ones, 1 tens, 2 hundreds, 3 thousands; numbers below 10000
			// keep it within UNITS.
			int unit = digits.length() - 1 - i;
			if (d == 0) {
				zero = true;
			} else {
				if (zero) {
					sb.append(DIGITS[0]);
					zero = false;
				}
				sb.append(DIGITS[d]).append(UNITS[unit]);
			}
		}
		return sb.toString();
	}
}
