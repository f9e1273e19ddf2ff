/*
 * Single-method callback; the receiver decides when to run it and supplies the Context.
 */
package com.fenvatec.ksbao;

import android.content.Context;

/**
 * Sent by the network layer as msg.obj with what == -4 ("login needed"). The screen runs it with
 * the application context.
 */
public interface ActionCallback {

	void execute(Context context);
}
