/*
 * The Application subclass, published through getInstance() once onCreate has run. It keeps one
 * UserSession and one private SharedPreferences file, which the alias getters and setters
 * (setting, property, preference) all reach through settings(). It also holds a per-class service
 * registry whose BaseComponent entries get onStart and onStop, and an in-memory cache that
 * refresh() empties. Network state is read from ConnectivityManager on each call.
 */
package com.fenvatec.ksbao;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.model.UpdateInfo;
import com.fenvatec.ksbao.network.BaseComponent;
import com.fenvatec.ksbao.network.TrafficCounter;
import com.fenvatec.ksbao.session.UserSession;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The application. Holds the session, one persistent key/value settings store (read and written
 * under several names), the services, an in-memory object cache and the network state.
 */
public class AppContext extends Application {

	/** Network types returned by {@link #getNetworkType()}. */
	public static final int NETTYPE_NONE = 0;
	public static final int NETTYPE_WIFI = 1;
	public static final int NETTYPE_CMWAP = 2;
	public static final int NETTYPE_CMNET = 3;

	/**
	 * Name of the SharedPreferences file behind every setting alias.
	 */
	private static final String SETTINGS = "app_settings";

	/**
	 * null until onCreate has run.
	 */
	private static AppContext instance;

	private UserSession session;

	private ExamPaper examPaper;

	private final AppConfig appConfig = new AppConfig();

	/**
	 * Holds at most one instance per class; only the synchronized getService and removeService
	 * touch it.
	 */
	private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

	private final Map<String, Object> cache = new HashMap<String, Object>();

	public static AppContext getInstance() {
		return instance;
	}

	/** Root folder of the subject databases on the SD card; ends with a separator. */
	public static String getDataRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
				+ "examdata" + File.separator;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so anything called from the later steps can already reach getInstance().
		instance = this;
		// Empties the activity registry before any activity of this process registers.
		ServiceLocator.clear();
		// A new, empty session on every launch; nothing is restored here.
		session = new UserSession();
		// Traffic is counted from launch on.
		getService(TrafficCounter.class);
	}

	// ---- session ----

	public UserSession getSession() {
		// getUserSession() and getStore() return the same field, so setSession() changes what all
		// three give.
		return session;
	}

	public UserSession getUserSession() {
		return session;
	}

	public UserSession getStore() {
		return session;
	}

	public void setSession(UserSession session) {
		this.session = session;
	}

	// ---- settings: one SharedPreferences file behind every name ----

	private SharedPreferences settings() {
		// Every alias reads and writes this one file in private mode. The platform returns the
		// same instance for the same name, so the calls share one in-memory copy.
		return getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
	}

	/** The stored value, or null when absent. */
	public String getSetting(String key) {
		// The null default tells an absent key apart from a stored empty string.
		return settings().getString(key, null);
	}

	public boolean hasSetting(String key) {
		return settings().contains(key);
	}

	public void putSetting(String key, String value) {
		// commit() writes synchronously on the calling thread; its success result is dropped.
		settings().edit().putString(key, value).commit();
	}

	public void saveSetting(String key, String value) {
		// saveSetting, setProperty and putPreference all end here, so a value saved under one name
		// is read back by every getter.
		putSetting(key, value);
	}

	public String getProperty(String key) {
		return getSetting(key);
	}

	public boolean containsProperty(String key) {
		return hasSetting(key);
	}

	public void setProperty(String key, String value) {
		putSetting(key, value);
	}

	public void removeProperty(String... keys) {
		// One editor and one commit serve all keys. Keys that are not stored are simply skipped.
		SharedPreferences.Editor editor = settings().edit();
		for (String key : keys) {
			editor.remove(key);
		}
		editor.commit();
	}

	public String getPreference(String key) {
		return getSetting(key);
	}

	public void putPreference(String key, String value) {
		putSetting(key, value);
	}

	// ---- services: one instance per class ----

	@SuppressWarnings("unchecked")
	public synchronized <T> T getService(Class<T> cls) {
		Object service = services.get(cls);
		if (service == null) {
			try {
				// newInstance() needs an accessible no-argument constructor; any failure comes out
				// as a RuntimeException naming the class.
				service = cls.newInstance();
			} catch (Exception e) {
				throw new RuntimeException("cannot create service " + cls.getName(), e);
			}
			// The instance is stored before onStart, so a getService(cls) call made from onStart
			// gets this same instance. The lock is reentrant, so that call does not block.
			services.put(cls, service);
			if (service instanceof BaseComponent) {
				((BaseComponent) service).onStart(this);
			}
		}
		return (T) service;
	}

	public synchronized void removeService(Class<?> cls) {
		// An unknown class gives null and nothing else happens. After removal, the next getService
		// creates a fresh instance and calls onStart again.
		Object service = services.remove(cls);
		if (service instanceof BaseComponent) {
			((BaseComponent) service).onStop(this);
		}
	}

	// ---- in-memory object cache ----

	public Object getCachedObject(String key) {
		// Gives null both for a missing key and for a stored null.
		return cache.get(key);
	}

	public void saveCachedObject(String key, Object value, boolean keep) {
		cache.put(key, value);
	}

	public void putCachedObject(String key, Object value, boolean keep) {
		saveCachedObject(key, value, keep);
	}

	public void clearCache() {
		cache.clear();
	}

	// ---- network ----

	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
		// Also true while the network is still connecting, so this can be true while
		// getNetworkType() still returns NETTYPE_NONE.
		return ni != null && ni.isConnectedOrConnecting();
	}

	/** 0 = no network, 1 = Wi-Fi, 2 = mobile (wap), 3 = mobile (net). */
	public int getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
		// A network that is still connecting carries no traffic yet.
		if (ni == null || !ni.isConnected()) {
			return NETTYPE_NONE;
		}
		if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
			return NETTYPE_WIFI;
		}
		// For a mobile network this is the APN name. "cmwap" or "CMWAP" gives NETTYPE_CMWAP, while
		// "cmnet", any other text or null falls through to NETTYPE_CMNET, as does every non-Wi-Fi
		// type.
		String extra = ni.getExtraInfo();
		if (extra != null && extra.toLowerCase().endsWith("wap")) {
			return NETTYPE_CMWAP;
		}
		return NETTYPE_CMNET;
	}

	// ---- other state ----

	/** Appended to the subject-centre title. */
	public String getTitleSuffix() {
		return "";
	}

	public AppConfig getAppConfig() {
		return appConfig;
	}

	public ExamPaper getExamPaper() {
		return examPaper;
	}

	public ExamPaper getCurrentExamPaper() {
		return getExamPaper();
	}

	public void setCurrentExamPaper(ExamPaper examPaper) {
		this.examPaper = examPaper;
	}

	public String getVersionName() {
		try {
			// versionName comes from the manifest; "" is returned when the package lookup fails.
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public String getAppVersion() {
		return getVersionName();
	}

	/** After a payment or a data update: the cached menu lists and badges are built anew. */
	public void refresh() {
		// Only the cache is emptied; each cached object is built again by its users on the next
		// miss.
		clearCache();
	}

	public void refreshData() {
		refresh();
	}

	/** Application-wide configuration: whether an update is available, and its info. */
	public static class AppConfig {
		/**
		 * Final and created with the AppConfig, and AppContext holds one final AppConfig, so every
		 * caller shares one update state.
		 */
		private final UpdateConfig updateConfig = new UpdateConfig();

		public UpdateConfig getUpdateConfig() {
			return updateConfig;
		}
	}

	public static class UpdateConfig {
		private boolean updateAvailable;
		private UpdateInfo updateInfo;

		public void setUpdateAvailable(boolean updateAvailable) {
			this.updateAvailable = updateAvailable;
		}

		public void setUpdateInfo(UpdateInfo updateInfo) {
			this.updateInfo = updateInfo;
		}
	}
}
