/*
 * Builds the account endpoints' URLs from string resources and sends them through the inherited
 * get and post helpers, handing each reply to the caller's ResponseCallback. Registration builds a
 * JSON body from the profile plus the session user's name and password, so the session must hold a
 * user before register is called.
 */
package com.fenvatec.ksbao.network;

import android.util.Log;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.ProfileData;
import com.fenvatec.ksbao.network.http.ResponseCallback;
import com.fenvatec.ksbao.util.ResourceUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountRequest extends BaseRequest {
	private static final String TAG = AccountRequest.class.getName();

	/**
	 * 注册用户
	 */
	public final void register(ProfileData user,
			ResponseCallback responseCallback) {
		// The user name and password come from the session user, not from the profile argument,
		// which supplies every other field.
		String name = getApp().getSession().getUser().getUsername();
		String pwd = getApp().getSession().getUser().getPassword();
		String url = ResourceUtil.getString(getApp(), R.string.url_account);
		Log.i(TAG, "request: " + url);

		StringEntity stringEntity = null;
		try {
			JSONObject user_info = new JSONObject();
			user_info.put("NickName", user.getNickName());
			user_info.put("Password", pwd);
			user_info.put("Address", user.getAddress());
			// The profile's birthday. A null value leaves the key out, so a profile without one
			// leaves the stored birthday as it is.
			user_info.put("Birthday", user.getBirthday());
			user_info.put("Email", user.getEmail());
			// Sex is sent as 1 for a male profile and 0 otherwise.
			if (user.isMale())
				user_info.put("Sex", 1);
			else
				user_info.put("Sex", 0);
			user_info.put("Tel", user.getTel());
			user_info.put("UserName", name);
			// The JSON text is encoded as UTF-8 and posted below with the "text/json" content
			// type.
			stringEntity = new StringEntity(user_info.toString(), "UTF-8");
			Log.i(TAG, user_info.toString());
		} catch (JSONException e) {
			// Both exceptions are only printed, so the post below still runs with whatever entity
			// was built.
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		post(url, stringEntity, "text/json", responseCallback);
	}

	/**
	 * 获取用户信息
	 */
	public final void requestUserInfo(ResponseCallback responseCallback) {
		String url = ResourceUtil.getString(getApp(), R.string.url_userinfo);
		Log.i(TAG, "request: " + url);

		get(url, responseCallback);
	}

	/**
	 * 请求用户信息（by科目）
	 */
	public final void requestBySubject(String subjectId,
			ResponseCallback responseCallback) {
		// The subject id is passed to ResourceUtil with the url_account_by_subject resource to
		// form the URL.
		String url = ResourceUtil.getString(getApp(), R.string.url_account_by_subject,
				subjectId);
		Log.i(TAG, "request: " + url);

		get(url, responseCallback);
	}
}
