/*
 * Subclasses override onSuccess and one of the onFailure methods; by default the two-argument
 * onFailure drops the body and calls the one-argument form. handleSuccess and handleFailure wrap
 * the call in a Runnable posted to a main-looper Handler, so they may be called from any thread.
 */
package com.fenvatec.ksbao.network.http;

import android.os.Handler;
import android.os.Looper;

/**
 * Receives the result of a request on the main thread: onSuccess with the HTTP status and the body,
 * or onFailure with the error (and the body, when the server sent one).
 */
public class ResponseCallback {
	private static Handler mainHandler;

	public ResponseCallback() {
	}

	public void onSuccess(int statusCode, String rawResponse) {
	}

	public void onFailure(Throwable error) {
	}

	public void onFailure(Throwable error, String body) {
		onFailure(error);
	}

	/** Delivers a success on the main thread. */
	public void handleSuccess(final int statusCode, final String rawResponse) {
		post(new Runnable() {
			@Override
			public void run() {
				onSuccess(statusCode, rawResponse);
			}
		});
	}

	/** Delivers a failure on the main thread. */
	public void handleFailure(final Throwable error, final String body) {
		post(new Runnable() {
			@Override
			public void run() {
				onFailure(error, body);
			}
		});
	}

	static synchronized void post(Runnable runnable) {
		// Created on first use and kept for the life of the process; posted runnables run in the
		// order they were posted.
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		mainHandler.post(runnable);
	}
}
