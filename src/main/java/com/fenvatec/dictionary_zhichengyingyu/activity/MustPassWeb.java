/*
 * Shows an HTML page bundled in the app's assets inside a WebView, under a title bar with a back
 * button. JavaScript and zoom are enabled, page events go to a custom WebViewClient, and analytics
 * are paused and resumed with the lifecycle.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatec.ksbao.zhichengyingyu.R;

public class MustPassWeb extends Activity {

	private WebView webView;
	private TextView titleText;

	public MustPassWeb() {
	}

	/**
	 * Field initializers run before onCreate, so this listener is ready when the back button is
	 * wired.
	 */
	View.OnClickListener backClickListener = new MustPassBackClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.web);

		titleText = (TextView) super.findViewById(R.id.title_text);
		titleText.setText("英语保过");

		Button back = (Button) super.findViewById(R.id.menu_back_Btn);
		back.setText("");
		back.setBackgroundResource(R.drawable.titlebtn_back);
		back.setPadding(24, 0, 24, 0);
		back.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.branch_back, 0, 0, 0);
		back.setOnClickListener(this.backClickListener);

		webView = (WebView) super.findViewById(R.id.webview);

		webView.loadUrl("file:///android_asset/WebMustPass.html");
		// Starts the page at 130 percent scale.
		webView.setInitialScale(130);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		// Navigation and page events for this view are handled by MustPassWebViewClient.
		webView.setWebViewClient(new MustPassWebViewClient(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
