/*
 * Sends user feedback and fetches version data. requestFeedback gathers the app names and user
 * name from the session and the version from AppContext, adds the caller's content, star count and
 * device model to a JSON body, and posts it with a Client-Type header chosen by type. The other
 * two methods format a URL resource and issue a GET.
 */
package com.fenvatec.ksbao.network;

import android.util.Log;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.network.http.ResponseCallback;
import com.fenvatec.ksbao.util.ResourceUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackApi extends BaseRequest {
	private static final String tag = ExamRequest.class.getName();

	/***
	 * 
	 * @param type
	 *            决定 Client-Type 请求头
	 * @param content
	 *            反馈意见内容
	 * @param starNum
	 *            评论星星数
	 * @param model
	 *            机型
	 * @param responseCallback
	 */
	public final void requestFeedback(int type, String content, String starNum, String model,
			ResponseCallback responseCallback) {
		String appEName = getAppContext().getSession().getSubject().getAppEName();
		String userName = getAppContext().getSession().getUser().getUserName();
		String appCName = getAppContext().getSession().getSubject().getAppCName();
		// The version comes from the AppContext singleton rather than from the session.
		String appVersion = AppContext.getInstance().getVersionName();
		String url = ResourceUtil.format(getAppContext(), R.string.format_url_request_feedback);
		Log.i(tag, "request url: " + url);
		// entity stays null if the JSON or encoding step throws, and it is still passed to
		// postWithHeaders.
		StringEntity entity = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("AppCName", appCName);
			jsonObject.put("AppEName", appEName);
			jsonObject.put("AppVersion", appVersion);
			jsonObject.put("Content", content);
			jsonObject.put("StarNum", starNum);
			jsonObject.put("UserName", userName);
			jsonObject.put("MODEL", model);
			// phone is always sent as an empty string.
			jsonObject.put("phone", "");
			entity = new StringEntity(jsonObject.toString(), "UTF-8");
			Log.i(tag, jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Header[] headers = null;
		// type 1 sends Client-Type Entitled_Revised_Wrong and type 0 sends android_zcyy. Any other
		// value leaves headers null.
		if (type == 1) {
			headers = new Header[1];
			headers[0] = new BasicHeader("Client-Type", "Entitled_Revised_Wrong");
		} else if (type == 0) {
			headers = new Header[1];
			headers[0] = new BasicHeader("Client-Type", "android_zcyy");
		}
		postWithHeaders(url, headers, entity, "text/json", responseCallback);
	}

	/**
	 * @param responseCallback
	 */
	public final void requestVersionInfo(ResponseCallback responseCallback) {
		String url = ResourceUtil.format(getAppContext(), R.string.format_request_version_info);
		Log.i(tag, "request: " + url);
		get(url, responseCallback);
	}

	/**
	 * @param path
	 * @param package_version
	 * @param responseCallback
	 */
	public final void requestByPath(String path, String package_version, ResponseCallback responseCallback) {
		// The version is joined to the path with a slash before formatting, e.g. path a and
		// version 2 give a/2.
		path = path + "/" + package_version;
		String url = ResourceUtil.format(getAppContext(), R.string.format_request_by_path, path);
		Log.i(tag, "request: " + url);
		get(url, responseCallback);
	}
}
