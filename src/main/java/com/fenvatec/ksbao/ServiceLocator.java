/*
 * Keeps one static, lock-guarded list of activities in registration order. The many lookup names
 * all end in getActivity(). The accessors that return INSTANCE hold no state of their own.
 * exitApp() empties the list and kills the process.
 */
package com.fenvatec.ksbao;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the live activities. The base activities register in onCreate and unregister in
 * onDestroy; lookups return the live instance of a class, or null.
 */
public class ServiceLocator {

	private static final ServiceLocator INSTANCE = new ServiceLocator();

	private static final List<Activity> activities = new ArrayList<Activity>();

	private ServiceLocator() {
	}

	public static ServiceLocator getInstance() {
		return INSTANCE;
	}

	public static ServiceLocator initialize() {
		return INSTANCE;
	}

	public static ServiceLocator reset() {
		return INSTANCE;
	}

	/** Forgets every activity: a new application process starts with none. */
	static synchronized void clear() {
		activities.clear();
	}

	public static synchronized void register(Activity activity) {
		// Removing first keeps one entry per activity and moves a re-registered one to the end,
		// where lookups find it first.
		activities.remove(activity);
		activities.add(activity);
	}

	public static synchronized void unregister(Activity activity) {
		activities.remove(activity);
	}

	/** The most recently registered live activity of that class, or null. */
	public static synchronized Activity getActivity(Class<?> cls) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity activity = activities.get(i);
			// Exact class match, so a subclass of cls is not found.
			if (activity.getClass() == cls) {
				return activity;
			}
		}
		return null;
	}

	public static Activity find(Class<?> cls) {
		return getActivity(cls);
	}

	public static Activity findActivity(Class<?> cls) {
		return getActivity(cls);
	}

	public static Activity get(Class<?> cls) {
		return getActivity(cls);
	}

	@SuppressWarnings("unchecked")
	public static <T> T getService(Class<T> cls) {
		// Unchecked cast of the found activity. A class that is not an Activity never matches
		// getClass(), so the result is null.
		return (T) getActivity(cls);
	}

	public static Context getContext() {
		return AppContext.getInstance();
	}

	/** Finishes every registered activity and ends the process. */
	public static void exitApp(Context context) {
		List<Activity> live;
		synchronized (ServiceLocator.class) {
			// Finishing works on a copy, so activities can unregister while being finished without
			// changing the list being iterated. finish() also runs outside the lock.
			live = new ArrayList<Activity>(activities);
			activities.clear();
		}
		for (Activity activity : live) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
