/*
 * Sends an error report when its dialog button is pressed and then shuts the app down. It closes
 * the dialog and posts a JSON body with the app name, app version, user name and the stored
 * content to the feedback URL on a worker thread. Afterwards it clears the cache and exits,
 * whether or not the send worked.
 */
package com.fenvatec.ksbao.common;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.ServiceLocator;
import com.fenvatec.ksbao.network.http.CookieConfig;
import com.fenvatec.ksbao.util.CacheUtils;
import com.fenvatec.ksbao.util.ResourceUtil;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

final class SendFeedbackListener implements DialogInterface.OnClickListener {

    SendFeedbackListener(Context context, String s) {
        this.context = context;
        content = s;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();

        final AppContext appContext = AppContext.getInstance();
        // The HTTP client comes from CookieConfig and the URL from a string resource; both are
        // fetched on the main thread before the worker starts.
        final DefaultHttpClient httpclient = CookieConfig.getHttpClient();

        String url = ResourceUtil.getUrl(context,
                R.string.format_feedback_url);
        final HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("Content-Type",
                "text/json");
        httpPost.addHeader("Client-Type",
                "android");
        // A request may not run on the main thread: it is sent from a worker thread, which then
        // clears the cache and exits on the main thread.
        new Thread(new Runnable() {
        public void run() {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("AppEName", appContext.getUserSession().getAppInfo().getAppEName());
            jsonData.put("AppVersion", appContext.getAppVersion());
            jsonData.put("UserName", appContext.getUserSession().getUser().getUserName());
            jsonData.put("Content", content);

            StringEntity e = new StringEntity(jsonData.toString(),
                    "UTF-8");

            httpPost.setEntity(e);
            httpclient.execute(httpPost);
        } catch (Exception e) {
            Log.e("Send error.",
                    "\u53d1\u9001\u9519\u8bef",
                    e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
        public void run() {
        CacheUtils.clearCache(appContext);
        ServiceLocator.exitApp(context);
        }
        });
        }
        }).start();
    }

    private final Context context;
    /**
     * The report text passed in by showConfirmDialog, sent as the Content field.
     */
    private final String content;
}
