/*
 * Shows the service agreement that matches the order's price in a WebView. When the user agrees,
 * it submits the order through PaymentController while a loading dialog is up. The order arrives
 * as the serializable "orderInfo" extra, and OrderResultCallback receives this activity and the
 * order to handle the outcome.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.model.OrderInfo;
import com.fenvatec.ksbao.controller.PaymentController;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

public class UIUserAgreement extends BaseActivity {
	PaymentController orderService;
	private Button agreeButton;
	OrderInfo orderInfo;
	private WebView webView;
	ProgressDialog progressDialog;
	
	// 显示等待框并交由订单服务处理
	void submitOrder(OrderInfo order) {
		// Kept in a field rather than a local, so it stays reachable after this method returns.
		progressDialog = CommonHelper.showLoadingDialog(this);
		orderService.submitOrder(order, new OrderResultCallback(this, order));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_user_agreement);
		agreeButton = (Button) this.findViewById(R.id.ui_user_agreement_agree);
		webView = (WebView)this.findViewById(R.id.ui_user_agreement_webview);
		
		Intent intent = this.getIntent();
		orderInfo = (OrderInfo) intent.getSerializableExtra("orderInfo");
		orderService = (PaymentController) ((AppContext)getApplicationContext()).getService(PaymentController.class);
		agreeButton.setOnClickListener(new AgreeClickListener(this));
		
		// 用户协议
		if("98".equals(orderInfo.getPrice())){
			webView.loadUrl("file:///android_asset/html/user_agreement1.html");
		} else if("298".equals(orderInfo.getPrice())){
			webView.loadUrl("file:///android_asset/html/user_agreement2.html");
		}
	    webView.requestFocus();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
	}
	
}
