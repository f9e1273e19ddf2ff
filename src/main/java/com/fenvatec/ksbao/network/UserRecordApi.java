/*
 * Fetches the user's records for the session's current subject with a GET.
 */
package com.fenvatec.ksbao.network;

import android.util.Log;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.network.http.ResponseCallback;
import com.fenvatec.ksbao.util.ResourceUtil;

public class UserRecordApi extends BaseRequest {
	private static final String tag = UserRecordApi.class.getName();

	/**
	 * @param responseCallback
	 */
	public final void requestUserRecord(ResponseCallback responseCallback) {
		String appEName = getAppContext().getSession().getSubject().getAppEName();
		// The subject's AppEName is the only format argument, so a subject must be set in the
		// session first.
		String url = ResourceUtil.format(getAppContext(), R.string.format_url_request_user_record, appEName);
		Log.i(tag, "request: " + url);
		get(url, responseCallback);
	}

}
