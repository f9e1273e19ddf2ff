/*
 * Turns one raw server response into exactly one Handler message. It parses the envelope, checks
 * Status, and lets the subclass's convert shape Body. A network failure, a JSON error and a
 * non-200 status each end as what -2, and 401 ends as what -4.
 */
package com.fenvatec.ksbao.controller;

import android.os.Handler;

import com.fenvatec.ksbao.network.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's answer {"Status", "Msg", "Body"} for the notes, lecture and teaching services
 * and sends it to a screen's handler: what 1 with the converted Body, -2 with a message, -4 with an
 * ActionCallback that asks the user to log in again.
 */
abstract class NotesBodyCallback extends ResponseCallback {

	private final Handler handler;

	NotesBodyCallback(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Converts the Body (a JSONObject, a JSONArray or JSONObject.NULL) into the message payload.
	 */
	abstract Object convert(Object body) throws JSONException;

	@Override
	public void onSuccess(int statusCode, String rawResponse) {
		try {
			JSONObject result = new JSONObject(rawResponse);
			// A response without Status counts as 200.
			int status = result.optInt("Status", 200);
			if (status == 200) {
				send(1, convert(result.opt("Body")));
			} else if (status == 401) {
				// 401 alone asks for a new login; any other non-200 status gives the server's Msg
				// or a fixed text.
				send(-4, new ExamReply.LoginAction());
			} else {
				send(-2, result.optString("Msg", "请求失败"));
			}
		} catch (JSONException e) {
			// This catches a response that is not JSON and also a JSONException thrown by convert,
			// so a malformed Body gives -2 rather than what 1.
			send(-2, "数据解析失败");
		}
	}

	@Override
	public void onFailure(Throwable error, String body) {
		send(-2, "网络连接失败");
	}

	private void send(int what, Object obj) {
		// The handler is used as given, so a non-null Handler is needed for any message to be
		// sent.
		handler.sendMessage(handler.obtainMessage(what, obj));
	}
}
