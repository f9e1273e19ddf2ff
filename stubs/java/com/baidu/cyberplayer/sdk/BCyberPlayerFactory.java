/*
 * Stand-in for the factory of the Baidu CyberPlayer SDK 1.x, which is not on Maven Central.
 */
package com.baidu.cyberplayer.sdk;

import android.content.Context;

public final class BCyberPlayerFactory {

	private BCyberPlayerFactory() {
	}

	/** The platform player needs no set-up. */
	public static void init(Context context) {
	}

	public static BEngineManager createEngineManager() {
		return new BEngineManager();
	}
}
