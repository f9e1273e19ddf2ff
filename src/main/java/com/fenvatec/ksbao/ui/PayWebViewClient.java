/*
 * Keeps every link inside the payment web view and sets the payment cookie for each URL before
 * loading it there.
 */
package com.fenvatec.ksbao.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PayWebViewClient extends WebViewClient {
	final UIWapPay payScreen;

	PayWebViewClient(UIWapPay payScreen) {
		this.payScreen = payScreen;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		UIWapPay.setPayCookie(this.payScreen, url);
		view.loadUrl(url);
		return true;
	}
}
