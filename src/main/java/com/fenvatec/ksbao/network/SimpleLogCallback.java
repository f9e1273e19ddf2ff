/*
 * Response callback that keeps the ExamApi it is built with and only logs under ExamApi.tag: the
 * raw response on success, the error on failure.
 */
package com.fenvatec.ksbao.network;

import android.util.Log;

import com.fenvatec.ksbao.network.http.ResponseCallback;

final class SimpleLogCallback extends ResponseCallback {

	final ExamApi examApi;
	
	SimpleLogCallback(ExamApi examApi) {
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
