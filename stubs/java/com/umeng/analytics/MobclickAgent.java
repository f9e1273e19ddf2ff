// Stand-in for the umeng analytics SDK (com.umeng.analytics.MobclickAgent): the served jar fails
// under Robolectric without its unserved common SDK. Only the members the app calls; it sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

	private MobclickAgent() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
	}
}
