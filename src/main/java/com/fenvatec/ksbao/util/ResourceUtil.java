/*
 * Turns string resources into server URLs against a server address that can change at run time.
 * getServerAddress prefers the app setting and falls back to the built-in resource. toServerUrl
 * rebases both plain paths and URLs written with the built-in address onto that address, so
 * changing the setting redirects every URL built here. The application object must be an
 * AppContext, because getServerAddress casts to it.
 */
package com.fenvatec.ksbao.util;

import android.content.Context;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.zhichengyingyu.R;

/**
 * Strings from resources. The URL strings are paths on the server: they are joined to the server
 * address, which is the setting "server_address" when set, else the string server_address.
 */
public class ResourceUtil {

	public static final String SERVER_ADDRESS = "server_address";

	/** The string resource filled with args; a path (starting with "/") becomes a URL on the server. */
	public static String format(Context context, int resId, Object... args) {
		return toServerUrl(context, context.getString(resId, args));
	}

	public static String getString(Context context, int resId, Object... args) {
		return format(context, resId, args);
	}

	public static String getUrl(Context context, int resId) {
		return format(context, resId);
	}

	/** The server address without a trailing "/". */
	public static String getServerAddress(Context context) {
		AppContext app = (AppContext) context.getApplicationContext();
		String address = app.getSetting(SERVER_ADDRESS);
		if (address == null || address.length() == 0) {
			address = context.getString(R.string.server_address);
		}
		return withoutTrailingSlash(address);
	}

	private static String withoutTrailingSlash(String address) {
		// This is a loop, so several trailing slashes all go; joining then adds just the path's
		// own leading "/".
		while (address.endsWith("/")) {
			address = address.substring(0, address.length() - 1);
		}
		return address;
	}

	/**
	 * A path becomes a URL on the server address; a URL on the default address is moved to the
	 * configured one; any other text is returned as it is.
	 */
	public static String toServerUrl(Context context, String url) {
		if (url == null) {
			return null;
		}
		if (url.startsWith("/")) {
			// The address is read on every call, so a changed setting applies to the next URL.
			return getServerAddress(context) + url;
		}
		String defaultAddress = withoutTrailingSlash(context.getString(R.string.server_address));
		// Example: with built-in address A and setting S, the text A + "/x" becomes S + "/x". The
		// length check keeps an empty built-in address from matching every URL.
		if (defaultAddress.length() > 0 && url.startsWith(defaultAddress)) {
			return getServerAddress(context) + url.substring(defaultAddress.length());
		}
		return url;
	}
}
