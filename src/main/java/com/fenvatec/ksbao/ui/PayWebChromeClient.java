/*
 * Mirrors the payment web view's load progress in the screen title and in the activity's progress
 * bar, then restores the fixed title when loading completes.
 */
package com.fenvatec.ksbao.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PayWebChromeClient extends WebChromeClient {
	final UIWapPay payScreen;

	PayWebChromeClient(UIWapPay payScreen) {
		this.payScreen = payScreen;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		this.payScreen.titleView.setText("页面加载中 " + progress + "%");
		// WebView progress runs from 0 to 100, while the activity progress scale runs to 10000, so
		// a progress of 50 becomes 5000.
		this.payScreen.setProgress(100 * progress);
		if (progress == 100)
			this.payScreen.titleView.setText("WAP支付");
	}
}
