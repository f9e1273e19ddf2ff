/*
 * Shows the about screen with its title, a visible back button and a version line built from the
 * app context.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

/**
 * 关于软件: the app name and its version.
 */
public class UIAboutUs extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_about_us);

		TextView title = getTitleView();
		// The title is cleared before the append, so any text already in the title view is
		// replaced.
		title.setText("");
		title.append("关于软件");
		getBackButton().setVisibility(View.VISIBLE);

		((TextView) findViewById(R.id.about_us_version)).setText("版本："
				+ ((AppContext) getApplicationContext()).getAppVersion());
	}
}
