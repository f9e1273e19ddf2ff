/*
 * Builds, on first use, the one HttpClient that every request and download shares. It has a single
 * cookie store, so cookies a response sets, such as a session after login, go out with later
 * requests. getCookie and clearCookies work on the store alone, so they also work before the
 * client exists.
 */
package com.fenvatec.ksbao.network.http;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * The one HttpClient and cookie store all requests share, so the login session cookie goes along
 * with every request.
 */
public final class CookieConfig {
	/**
	 * In milliseconds: 20 seconds both to connect and to wait for data on the socket.
	 */
	private static final int TIMEOUT = 20 * 1000;

	private static DefaultHttpClient httpClient;
	private static final CookieStore cookieStore = new BasicCookieStore();

	private CookieConfig() {
	}

	/**
	 * Synchronized so that two threads asking at once cannot build two clients with separate
	 * connection pools.
	 */
	public static synchronized DefaultHttpClient getHttpClient() {
		if (httpClient == null) {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, TIMEOUT);
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			// A thread-safe manager is needed because requests and downloads run on many threads
			// at once over this single client.
			ClientConnectionManager manager = new ThreadSafeClientConnManager(params, registry);
			httpClient = new DefaultHttpClient(manager, params);
			httpClient.setCookieStore(cookieStore);
		}
		return httpClient;
	}

	/** The session cookies as "name=value; name2=value2" (for a WebView's CookieManager). */
	public static String getCookie() {
		StringBuilder sb = new StringBuilder();
		List<Cookie> cookies = cookieStore.getCookies();
		for (Cookie cookie : cookies) {
			if (sb.length() > 0) {
				sb.append("; ");
			}
			// Only name and value are written, and domain, path and expiry are dropped. Example:
			// cookies A=1 and B=2 give "A=1; B=2".
			sb.append(cookie.getName()).append('=').append(cookie.getValue());
		}
		return sb.toString();
	}

	/** Forgets the session (on logout). */
	public static void clearCookies() {
		cookieStore.clear();
	}
}
