/*
 * Builds exam-paper URLs from string resources (the list, one paper's detail by id, the session's
 * current subject, a search by key) and sends each as a GET through the inherited helper, handing
 * the reply to the given callback.
 */
package com.fenvatec.ksbao.network;

import android.util.Log;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.network.http.ResponseCallback;
import com.fenvatec.ksbao.util.ResourceUtil;

public class ExamRequest extends BaseRequest {
	private static final String TAG = ExamRequest.class.getName();

	/**
	 * 请求试卷列表
	 */
	public final void requestList(ResponseCallback responseCallback) {
		String url = ResourceUtil.getString(getApp(), R.string.url_exam_list);
		Log.i(TAG, "request: " + url);

		get(url, responseCallback);
	}

	/**
	 * 请求试卷详情
	 */
	public final void requestDetail(String id, ResponseCallback responseCallback) {
		String url = ResourceUtil.getString(getApp(), R.string.url_exam_detail, id);
		Log.i(TAG, "request: " + url);

		get(url, responseCallback);
	}

	/**
	 * 请求某科目的试卷列表
	 */
	public final void requestBySubjectName(ResponseCallback responseCallback) {
		// Reads the subject currently held in the session instead of taking one as an argument, so
		// a subject must be set first.
		String subjectName = getApp().getSession().getSubject().getName();

		String url = ResourceUtil.getString(getApp(), R.string.url_exam_by_subject, subjectName);
		Log.i(TAG, "request: " + url);

		get(url, responseCallback);
	}

	/**
	 * 请求搜索
	 */
	public final void requestSearch(String key, ResponseCallback responseCallback) {
		// The search key goes into the URL as the caller gave it.
		String url = ResourceUtil.getString(getApp(), R.string.url_exam_search, key);
		Log.i(TAG, "request: " + url);

		get(url, responseCallback);
	}
}
