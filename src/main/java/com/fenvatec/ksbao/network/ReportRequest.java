package com.fenvatec.ksbao.network;

import android.util.Log;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.network.http.ResponseCallback;
import com.fenvatec.ksbao.util.ResourceUtil;

public class ReportRequest extends BaseRequest {
  /**
   * The tag is ExamRequest's class name, so these logs appear under it.
   */
  private static final String TAG = ExamRequest.class.getName();

  /**
   * 请求错误报告
   */
  public final void requestReport(String type, String id, ResponseCallback responseCallback) {
    // type and id fill the url_report placeholders in that order.
    String url = ResourceUtil.getString(getApp(), R.string.url_report, type, id);
    Log.i(TAG, "request: " + url);

    get(url, responseCallback);
  }

}
