/*
 * Fetches user info by GET on the format_new_info_url string with the stored username property
 * appended directly, with no separator.
 */
package com.fenvatec.ksbao.network;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.network.http.ResponseCallback;

/**
 * 处理用户名相关的网络请求
 */
public class UsernameApi extends BaseRequest {
	
	public final void requestByUsername(ResponseCallback responseCallback) {
		String url = getAppContext().getString(R.string.format_new_info_url) + getAppContext().getProperty("username");
		get(url, responseCallback);
	}
	
}
