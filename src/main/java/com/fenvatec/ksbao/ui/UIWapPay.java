/*
 * Opens the WAP payment page for an order in a WebView. The page address is built from the server
 * URL plus the order id from the "orderInfo" extra, and it is forced to https. The cookie from
 * CookieConfig is installed for that address before the page loads. The header back button and the
 * back key both close the screen.
 */
package com.fenvatec.ksbao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.OrderInfo;
import com.fenvatec.ksbao.network.http.CookieConfig;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.util.ResourceUtil;

public class UIWapPay extends BaseActivity {
	private OrderInfo orderInfo;
	private WebView webView;
	TextView titleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ui_wap_pay);
		titleView = getHeaderTitle();
		titleView.setText("");
		titleView.append("WAP支付");
		getHeaderBack().setVisibility(View.VISIBLE);
		
		Intent betweenIntent = this.getIntent();
		orderInfo = (OrderInfo) betweenIntent.getSerializableExtra("orderInfo");
		
		webView = (WebView) this.findViewById(R.id.ui_wap_pay_webview);
		
		// Chrome 定制的一些对话框之类的
        webView.setWebChromeClient(new PayWebChromeClient(this));
        // Starts the page at 60% scale, alongside the zoom and wide-viewport settings below.
        webView.setInitialScale(60);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        WebSettings webSettings = webView.getSettings();  
        webSettings.setUseWideViewPort(true);  
        webSettings.setLoadWithOverviewMode(true);
        
        try {
        	// The ^http: pattern rewrites only a leading http: to https:. An address already
        	// starting with https: does not match and is left unchanged. The order id is appended
        	// after the rewrite.
        	String url = ResourceUtil.toServerUrl(this, "/wappay/Trade.aspx?orderid=").replaceFirst("^http:", "https:") + orderInfo.getOrderId();
        	setPayCookie(this, url);
            webView.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Set after loadUrl has been called.
        webView.setWebViewClient(new PayWebViewClient(this));
	}
	
	public static void setPayCookie(Context context, String url) {
		// The sync manager is created first so the sync call at the end has an instance to use.
		CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        
        // 设置cookie中，应该删除原来的cookie
        cookieManager.removeAllCookie();
        // All existing cookies are removed before this, so the CookieConfig cookie is the only one
        // present for the payment address.
        cookieManager.setCookie(url, CookieConfig.getCookie());
        CookieSyncManager.getInstance().sync();
	}
	
	
	@Override
	public final void onClick(View v) {
		super.onClick(v);
		// Runs the base click handling first, then always closes the page.
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back closes the screen instead of stepping back through the WebView's history.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			result = false;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
