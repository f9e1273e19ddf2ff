/*
 * Sends a feedback request as a GET to the url_feedback resource URL filled in with the given
 * type, passing the reply to the callback.
 */
package com.fenvatec.ksbao.network;

import android.util.Log;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.network.http.ResponseCallback;
import com.fenvatec.ksbao.util.ResourceUtil;

public class FeedbackRequest extends BaseRequest {
  private static final String TAG = ExamRequest.class.getName();

  /**
   * 请求用户意见反馈
   */
  public final void requestFeedback(String type, ResponseCallback responseCallback) {
    String url = ResourceUtil.getString(getApp(), R.string.url_feedback, type);
    Log.i(TAG, "request: " + url);

    get(url, responseCallback);
  }
}
