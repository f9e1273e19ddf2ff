/*
 * Shows one teaching page as HTML. onCreate opens a loading dialog and asks TeachingRepository for
 * the content with the intent's number extra, and the ActivityHandler passes the reply to
 * handleMessage. Code 1 carries the HTML text for the web view, and any other code shows a
 * load-failed toast. The dialog is cancelled after either reply.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvatec.dictionary_zhichengyingyu.R;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.controller.TeachingRepository;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

public class UITeachingWeb extends BaseActivity {
	private WebView webView = null;
	private TeachingRepository teachingRepository;
	private Handler handler = new ActivityHandler(this);
	private ProgressDialog progressDialog;

	@Override
	public final void handleMessage(final Message pMsg) {
		if (pMsg.what == 1) {
			String webtext = (String) pMsg.obj;
			webtext = webtext.replaceAll("u000d", "r");
			webtext = webtext.replaceAll("u000a", "n");
			webView = (WebView) findViewById(R.id.webview_contentShow);
			webView.getSettings().setJavaScriptEnabled(true);
			// The asset base URL makes relative links in the HTML resolve to files in the app's
			// assets.
			webView.loadDataWithBaseURL("file:///android_asset/", webtext, "text/html", "utf-8", null);
			webView.requestFocus();
			// 实现网页放大与缩小
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setBuiltInZoomControls(true);// 支持放大缩小功能
			webView.getSettings().setSupportZoom(true);// 启用缩放
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);// 设置默认缩放方式尺寸是近距离
			webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);// 字体缩小
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		} else {
			CommonHelper.showToast(this, R.string.msg_load_failed);
		}

		if (progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_teaching_web);
		teachingRepository = ((AppContext) getApplicationContext()).getService(TeachingRepository.class);

		TextView title = getTitleView();
		title.setText("");
		title.append("讲义教学");
		getBackView().setVisibility(View.VISIBLE);
		progressDialog = CommonHelper.showLoadingDialog(this);
		String number = getIntent().getStringExtra("number");
		teachingRepository.loadContent(number, this.handler);

	}

}
