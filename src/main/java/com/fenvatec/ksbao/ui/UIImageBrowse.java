package com.fenvatec.ksbao.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

/**
 * Shows a local image file in a zoomable WebView. The path comes from the "imageName" extra.
 */
public class UIImageBrowse extends BaseActivity {

	private WebView webView = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_imagebrowse_layout);

		webView = (WebView) findViewById(R.id.images);

		String imagePath = getIntent().getStringExtra("imageName");

		Drawable drawable = getResources().getDrawable(R.drawable.shenhe);
		// Starts at 70 percent scale.
		webView.setInitialScale(70);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		webView.loadUrl("file://" + imagePath);
	}
}
