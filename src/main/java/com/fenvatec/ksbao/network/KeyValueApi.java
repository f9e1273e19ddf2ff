/*
 * Reads and writes key-value data. requestByValue issues a GET on a URL formatted with the value,
 * and submitKeyValue posts Value, Key and a fixed Funtion of 1 as JSON.
 */
package com.fenvatec.ksbao.network;

import android.util.Log;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.network.http.ResponseCallback;
import com.fenvatec.ksbao.util.ResourceUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyValueApi extends BaseRequest {
	private static final String tag = ExamRequest.class.getName();
	public final void requestByValue(String value, ResponseCallback responseCallback) {
		// Appending an empty string turns a null value into the text null before formatting.
		String url = ResourceUtil.format(getAppContext(), R.string.format_request_by_value, value+"");
		Log.i(tag, "request: " + url);
		get(url, responseCallback);
	}
	/**
	 * 
	 * @param value
	 * @param key
	 * @param responseCallback
	 */
	public final void submitKeyValue(String value, String key, ResponseCallback responseCallback) {
		// This URL resource takes no arguments.
		String url = ResourceUtil.format(getAppContext(), R.string.format_url_submit_key_value);
		Log.i(tag, "request url: " + url);
		StringEntity entity = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("Value", value);
			jsonObject.put("Key", key);
			jsonObject.put("Funtion", 1);
			
			// If either exception is thrown, the catches print the trace and a null entity is
			// posted.
			entity = new StringEntity(jsonObject.toString(), "UTF-8");
			Log.i(tag, jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		post(url, entity, "text/json", responseCallback);
	}
}
