/*
 * Handles note requests for the session's current subject. Each method reads the subject's
 * AppEName, formats it with its own arguments into a URL resource and logs the URL. The reading
 * methods then GET, while submitNote and submitKeyValueWithId build a JSON body and POST it as
 * text/json.
 */
package com.fenvatec.ksbao.network;

import android.util.Log;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.network.http.ResponseCallback;
import com.fenvatec.ksbao.util.DateUtils;
import com.fenvatec.ksbao.util.ResourceUtil;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoteApi extends BaseRequest {
	private static final String tag = ExamRequest.class.getName();

	/**
	 * @param min
	 *            从哪一条开始获取数据
	 * @param max
	 *            获取多少条数据
	 * @param responseCallback
	 */
	public final void requestRecordRange(int min, int max, ResponseCallback responseCallback) {
		String appEName = getAppContext().getSession().getSubject().getAppEName();

		// min and max reach the server as a start position and a count, not as the two ends of a
		// range.
		String url = ResourceUtil.format(getAppContext(), R.string.format_url_request_record_range, appEName, min, max);
		Log.i(tag, "request: " + url);
		get(url, responseCallback);
	}

	/**
	 * @param allTestId
	 *            试题 id
	 * @param responseCallback
	 */
	public final void requestItemById(int allTestId, ResponseCallback responseCallback) {
		String appEName = getAppContext().getSession().getSubject().getAppEName();

		// The id is appended after formatting with a slash, so id 7 gives the formatted URL
		// followed by /7.
		String url = ResourceUtil.format(getAppContext(), R.string.format_url_request_item_by_id, appEName) + "/" + allTestId;
		Log.i(tag, "request: " + url);
		get(url, responseCallback);
	}

	public final void submitNote(int allTestId, String content, ResponseCallback responseCallback) {
		String appEName = getAppContext().getSession().getSubject().getAppEName();
		// The time is read once, so NoteTime and LastSynchroTime carry the same value.
		String time = DateUtils.formatTime(Calendar.getInstance().getTime());

		String url = ResourceUtil.format(getAppContext(), R.string.format_url_submit_note, appEName);
		Log.i(tag, "request url: " + url);
		StringEntity entity = null;
		try {
			JSONObject jsonObject1 = new JSONObject();
			jsonObject1.put("NoteTime", time);
			jsonObject1.put("UserNoteContent", content);
			jsonObject1.put("AllTestID", allTestId);

			// The single note is wrapped in a one-element UserNoteArr beside LastSynchroTime, so
			// the body has the shape {LastSynchroTime, UserNoteArr:[note]}.
			JSONObject jsonObject2 = new JSONObject();
			jsonObject2.put("LastSynchroTime", time);
			JSONArray array = new JSONArray();
			array.put(jsonObject1);
			jsonObject2.put("UserNoteArr", array);

			entity = new StringEntity(jsonObject2.toString(), "UTF-8");
			Log.i(tag, jsonObject2.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		post(url, entity, "text/json", responseCallback);
	}

	/**
	 * @param key
	 *            Key : allTestID 或者 shotquestid
	 * @param eName
	 * @param content
	 * @param responseCallback
	 */
	public final void submitKeyValueWithId(int key, String eName, String content, ResponseCallback responseCallback) {
		String appEName = getAppContext().getSession().getSubject().getAppEName();
		// The numeric key goes into the URL, while eName and content go into the body as Key and
		// Value.
		String url = ResourceUtil.format(getAppContext(), R.string.format_url_submit_key_value_with_id, appEName, key);
		Log.i(tag, "request url: " + url);
		StringEntity entity = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("Key", eName);
			jsonObject.put("Value", content);
			// The body is a JSON array of one object, built by adding brackets around the object's
			// text, giving [{...}].
			entity = new StringEntity("[" + jsonObject.toString() + "]", "UTF-8");
			Log.i(tag, jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		post(url, entity, "text/json", responseCallback);
	}

	/**
	 * 获取保存的笔记
	 * 
	 * @param key
	 * @param responseCallback
	 */
	public final void requestByCode(String key, ResponseCallback responseCallback) {
		String appEName = getAppContext().getSession().getSubject().getAppEName();
		// Here the key comes before the AppEName in the format arguments.
		String url = ResourceUtil.format(getAppContext(), R.string.format_url_request_by_code, key, appEName);
		Log.i(tag, "request: " + url);
		get(url, responseCallback);
	}

	/***
	 * 获取指定试题的笔记
	 * 
	 * @param allTestId
	 *            指定试题的 id
	 * @param responseCallback
	 */
	public final void requestCountById(int allTestId, ResponseCallback responseCallback) {
		String appEName = getAppContext().getSession().getSubject().getAppEName();
		String url = ResourceUtil.format(getAppContext(), R.string.format_url_request_count_by_id, appEName, allTestId);
		Log.i(tag, "request: " + url);
		get(url, responseCallback);
	}

}
