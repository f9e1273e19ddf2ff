/*
 * Shows the "message" extra with one button that closes the screen. When the "checkSDCard" extra
 * is true, finish is refused with a toast while the SD card is unavailable, so the screen stays
 * open until a card is present.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.SdCardUtil;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

public class UIMessage extends BaseActivity {
	@Override
	public void finish() {
		if (getIntent().getBooleanExtra("checkSDCard", false)
				&& (!SdCardUtil.isSdCardAvailable())) {
			CommonHelper.showToastText((AppContext) getApplicationContext(),
					"您的SD卡已经移除，请插入SD卡后操作");
		} else {
			super.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		showTitleBar = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_message);
	}

	/**
	 * Text and listener are set on each resume rather than once, so they are reapplied whenever
	 * the screen comes back to the front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		((TextView) findViewById(R.id.ui_message_text)).setText(getIntent()
				.getStringExtra("message"));
		findViewById(R.id.operate_btn).setOnClickListener(
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						UIMessage.this.finish();
					}
				});
	}
}
