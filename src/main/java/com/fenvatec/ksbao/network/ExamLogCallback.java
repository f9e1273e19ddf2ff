/*
 * Response callback that only writes outcomes to the log under ExamApi's tag: the raw body on
 * success, and the error with an empty message on failure.
 */
package com.fenvatec.ksbao.network;

import android.util.Log;

import com.fenvatec.ksbao.network.http.ResponseCallback;

/**
 * 简单的回调, 用于处理执行日志.
 */
final class ExamLogCallback extends ResponseCallback {

	final ExamApi examApi;
	
	ExamLogCallback(ExamApi examApi) {
		super();
		this.examApi = examApi;
	}
	
	@Override
	public final void onSuccess(int statusCode, String rawResponse) {
		Log.i(ExamApi.tag, rawResponse);
	}

	@Override
	public final void onFailure(Throwable error) {
		Log.e(ExamApi.tag, "", error);
	}
	
}
