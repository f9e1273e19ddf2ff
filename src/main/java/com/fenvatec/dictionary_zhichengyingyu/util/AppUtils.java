/*
 * Static helpers for text, short toasts and int settings in the default shared preferences, plus
 * the two font sizes derived from those settings.
 */
package com.fenvatec.dictionary_zhichengyingyu.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.fenvatec.dictionary_zhichengyingyu.R;

/**
 * Small helpers of the dictionary screens. All settings live in the default shared preferences,
 * so what Settings saves is read back by the word screens.
 */
public final class AppUtils {

	private AppUtils() {
	}

	public static String trimText(String text) {
		// null becomes "", so callers can chain string calls on the result.
		return text == null ? "" : text.trim();
	}

	public static boolean isEmpty(String text) {
		// Whitespace is not empty here: " " returns false. Pass the text through trimText first to
		// treat it as empty.
		return text == null || text.length() == 0;
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void putInt(Context context, String key, int value) {
		// commit() writes to disk before returning.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
	}

	public static int getInt(Context context, String key, int defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
	}

	/** Text size in sp from the small/medium/large choice of Settings (default medium). */
	public static int getTextFontSize(Context context) {
		// The key is the text of the string resource, so Settings must save under the same
		// resource. A stored 0 gives 14, a 1 or no value gives 18, and any other number, such as 2
		// or -1, gives 22.
		int choice = getInt(context, context.getString(R.string.widget_state), 1);
		if (choice == 0) {
			return 14;
		} else if (choice == 1) {
			return 18;
		}
		return 22;
	}

	/** Head-word size in sp: the 1..30 value of the Settings slider plus 20 (default 4 gives 24). */
	public static int getWordFontSize(Context context) {
		// The stored value plus 1 is the slider value, so the default stored 3 gives 3 + 1 + 20 =
		// 24.
		return getInt(context, context.getString(R.string.font_size), 3) + 1 + 20;
	}
}
