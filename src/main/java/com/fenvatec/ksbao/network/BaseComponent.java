/*
 * Gives a service a handle on the application: onStart keeps the application context, onStop does
 * nothing, and getApp and getAppContext return it.
 */
package com.fenvatec.ksbao.network;

import android.content.Context;

import com.fenvatec.ksbao.AppContext;

/**
 * A service kept by {@link AppContext#getService(Class)}: started with onStart when created, stopped
 * with onStop when removed.
 */
public class BaseComponent {

	private AppContext app;

	public void onStart(Context ctx) {
		// The cast requires the application class to be AppContext.
		app = (AppContext) ctx.getApplicationContext();
	}

	public void onStop(Context ctx) {
	}

	/** The application; before onStart, the application singleton. */
	public AppContext getApp() {
		return app != null ? app : AppContext.getInstance();
	}

	public AppContext getAppContext() {
		return getApp();
	}
}
