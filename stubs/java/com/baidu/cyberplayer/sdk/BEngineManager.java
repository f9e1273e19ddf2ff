/*
 * Stand-in for the engine manager of the Baidu CyberPlayer SDK 1.x, which is not on Maven Central.
 * The stand-in's BVideoView plays through the platform, so there is no engine to install.
 */
package com.baidu.cyberplayer.sdk;

public class BEngineManager {

	public interface OnEngineListener {
		int onDownload(int total, int current);

		void onInstalled(int result);

		int onPreInstall();

		boolean onPrepare();
	}

	BEngineManager() {
	}

	/** The keys are not checked; the platform player needs none. */
	public boolean initCyberPlayerEngine(String accessKey, String secretKey) {
		return true;
	}
}
