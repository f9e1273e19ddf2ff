// Stand-in for the Tencent Bugly crash-report SDK (com.tencent.bugly:crashreport), which is not
// served as a jar. Only the member the app calls; it reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

	private CrashReport() {
	}

	/** Would start crash reporting for the given Bugly app id. */
	public static void initCrashReport(Context context, String appId, boolean isDebug) {
	}
}
