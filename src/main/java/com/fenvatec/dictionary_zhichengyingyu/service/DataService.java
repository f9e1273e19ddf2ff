/*
 * Bound service whose binder hands the service object itself to the client through
 * LocalBinder.getService(). This works only for clients in the same process.
 */
package com.fenvatec.dictionary_zhichengyingyu.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Local service of the dictionary; MainActivity's service connection keeps it through LocalBinder.
 */
public class DataService extends Service {

	public class LocalBinder extends Binder {
		public DataService getService() {
			return DataService.this;
		}
	}

	private final IBinder binder = new LocalBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
