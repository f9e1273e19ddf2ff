/*
 * onSuccess and onFailure both go through read, which parses the JSON envelope and dispatches on
 * Status. Subclasses only supply deliver for a 200 Body and may override unreachable. Every result
 * reaches the screen as a Handler message through send.
 */
package com.fenvatec.ksbao.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.network.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's reply {"Status", "Msg", "Body"} for the controllers and hands the result to
 * the screen's Handler: what 1 (made from the Body by {@link #deliver}), -4 with an ActionCallback
 * when a login is needed (401), -2 with the server's message otherwise, -2 (or {@link #unreachable})
 * when the request did not get through.
 */
abstract class ExamReply extends ResponseCallback {

	private final Handler handler;

	ExamReply(Handler handler) {
		this.handler = handler;
	}

	/** Turns the Body of a successful reply into the message(s) for the screen. */
	abstract void deliver(Object body) throws JSONException;

	/** The request did not get through; by default what -2 with the given text. */
	void unreachable(String text) {
		send(-2, text);
	}

	final void send(int what, Object obj) {
		if (handler != null) {
			// Without a Handler the result is dropped.
			handler.sendMessage(handler.obtainMessage(what, obj));
		}
	}

	final void send(int what, int arg1, Object obj) {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(what, arg1, 0, obj));
		}
	}

	@Override
	public void onSuccess(int statusCode, String body) {
		if (!read(body)) {
			send(-2, "数据解析错误");
		}
	}

	@Override
	public void onFailure(Throwable error, String body) {
		// A failed request may still carry a JSON reply, which is then read like a success:
		// {"Status":500,"Msg":"x"} gives what -2 with x.
		if (!read(body)) {
			unreachable("网络连接失败");
		}
	}

	private boolean read(String body) {
		JSONObject reply;
		try {
			reply = new JSONObject(body);
		} catch (Exception e) {
			return false;
		}
		if (!reply.has("Status")) {
			// Text without a Status is not treated as a reply, so the caller sends its own
			// fallback message.
			return false;
		}
		int status = reply.optInt("Status");
		try {
			if (status == 200) {
				deliver(reply.opt("Body"));
			} else if (status == 401) {
				send(-4, new LoginAction());
			} else {
				send(-2, reply.optString("Msg"));
			}
		} catch (JSONException e) {
			send(-2, "数据解析错误");
		}
		// Returns true even after a parse error, since that error was already reported.
		return true;
	}

	/** Opens the login screen. */
	static final class LoginAction implements ActionCallback {
		@Override
		public void execute(Context context) {
			Intent intent = new Intent();
			intent.setClassName(context, "com.fenvatec.ksbao.ui.UILogin");
			// NEW_TASK lets the screen start even when the context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
