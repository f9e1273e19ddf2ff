/*
 * Shows a lecture note as HTML in a full-screen WebView, titled with the "name_title" extra. The
 * "teachfile" extra is the content, and "mainPoint" is used instead when it is empty. JavaScript,
 * zoom, smaller text and single-column layout are enabled, and links open inside the same WebView.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

public class UILectrueATeachPager extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ui_teaching_labours);

		String name_title = getIntent().getStringExtra("name_title");
		TextView titleView = getTitleView();
		titleView.setText("");
		titleView.append(name_title);

		webView = (WebView) findViewById(R.id.basiclabour);

		String teachNote = getIntent().getStringExtra("teachfile");
		// The "teachfile" extra must be present, because isEmpty is called directly on what
		// getStringExtra returns.
		if (teachNote.isEmpty()) {
			teachNote = getIntent().getStringExtra("mainPoint");
		}

		// The base URL and history URL are empty strings, and the HTML string is rendered directly
		// as UTF-8.
		webView.loadDataWithBaseURL("", teachNote, "text/html", "utf-8", "");
		webView.requestFocus();

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
		webView.setInitialScale(110);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		// Loading each clicked URL in this view and returning true keeps navigation in the app
		// instead of handing it to a browser.
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 使用WebView加载显示url
				view.loadUrl(url);
				// 返回true
				return true;
			}
		});
	}

}
