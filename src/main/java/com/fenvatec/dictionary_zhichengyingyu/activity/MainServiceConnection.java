/*
 * Binding callback of MainActivity that keeps the bound DataService in activity.dataService while
 * the connection lasts and sets it to null when the service disconnects.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fenvatec.dictionary_zhichengyingyu.service.DataService;

final class MainServiceConnection implements ServiceConnection {
	final MainActivity activity;

	MainServiceConnection(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The binder must be a DataService.LocalBinder or this cast throws.
		activity.dataService = ((DataService.LocalBinder) service).getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.dataService = null;
	}
}
