/*
 * Splits the pay service's result text on ";" into key=value pairs and keeps only resultStatus.
 * parse must run before getResultStatus, which is null until then and stays null when raw is null
 * or has no such field.
 */
package com.fenvatec.ksbao.util;

/**
 * The result string of the pay service: resultStatus={..};memo={..};result={..}. Status "9000" is
 * paid, "8000" is being confirmed, anything else failed.
 */
public class PayResult {

	private final String raw;

	private String resultStatus;

	public PayResult(String raw) {
		this.raw = raw;
	}

	public void parse() {
		if (raw == null) {
			return;
		}
		for (String part : raw.split(";")) {
			int eq = part.indexOf('=');
			if (eq < 0) {
				continue;
			}
			String key = part.substring(0, eq).trim();
			String value = part.substring(eq + 1).trim();
			// Only one outer pair of braces is stripped, so "{9000}" becomes "9000".
			if (value.startsWith("{") && value.endsWith("}")) {
				value = value.substring(1, value.length() - 1);
			}
			if (key.equals("resultStatus")) {
				resultStatus = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
