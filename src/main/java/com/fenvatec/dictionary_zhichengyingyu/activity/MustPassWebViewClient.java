/*
 * Handles link clicks on MustPassWeb's page by loading the URL in the same WebView.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the page inside the app's WebView.
 */
final class MustPassWebViewClient extends WebViewClient {
	final MustPassWeb activity;

	MustPassWebViewClient(MustPassWeb activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells the WebView that the load is handled here, so no other app is asked
		// to open it.
		return true;
	}
}
