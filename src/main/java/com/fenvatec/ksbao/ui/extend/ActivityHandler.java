/*
 * Runs messages on the main thread and passes each one to the activity that created the handler,
 * as long as that activity is still reachable and implements Owner.
 */
package com.fenvatec.ksbao.ui.extend;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that forwards its messages to the owning activity's handleMessage.
 */
public class ActivityHandler extends Handler {

	/** An activity that takes the messages of its ActivityHandler. */
	public interface Owner {
		void handleMessage(Message msg);
	}

	/**
	 * The reference is weak, so queued messages do not keep a finished activity from being
	 * collected.
	 */
	private final WeakReference<Activity> owner;

	public ActivityHandler(Activity activity) {
		super(Looper.getMainLooper());
		owner = new WeakReference<Activity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		Activity activity = owner.get();
		if (activity instanceof Owner) {
			((Owner) activity).handleMessage(msg);
		}
	}
}
