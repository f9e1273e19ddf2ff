/*
 * Gives tab-hosting activity groups the same setup as BaseActivity. It stores the application as
 * AppContext, keeps ServiceLocator registration from onCreate to onDestroy, and has setContentView
 * install the custom title bar unless showTitleBar is false. Unlike BaseActivity, it sends nothing
 * to the analytics agent on resume or pause.
 */
package com.fenvatec.ksbao.ui.extend;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.ServiceLocator;
import com.fenvatec.ksbao.zhichengyingyu.R;

/**
 * Base of the tabbed screens: the same title bar and registration as {@link BaseActivity}.
 */
@SuppressWarnings("deprecation")
public class BaseActivityGroup extends ActivityGroup implements View.OnClickListener,
		ActivityHandler.Owner {

	public AppContext appContext;

	/** When false the screen gets no base title bar (tab children); set it before setContentView. */
	protected boolean showTitleBar = true;

	protected TextView headerText;

	protected Button backButton;

	protected Button actionButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		ServiceLocator.register(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, matching the register call in onCreate.
		ServiceLocator.unregister(this);
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		// The feature may be requested only before content is set, and only once; hasFeature
		// guards repeated calls.
		if (showTitleBar && !getWindow().hasFeature(Window.FEATURE_CUSTOM_TITLE)) {
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		}
		super.setContentView(layoutResID);
		// The title views exist only after content is set, so initViews must follow it.
		if (showTitleBar) {
			initViews();
		}
	}

	@Override
	public void setContentView(View view) {
		if (showTitleBar && !getWindow().hasFeature(Window.FEATURE_CUSTOM_TITLE)) {
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		}
		super.setContentView(view);
		if (showTitleBar) {
			initViews();
		}
	}

	/** Installs the title bar; the back button and the action button start hidden. */
	public void initViews() {
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_actionbar);
		headerText = (TextView) findViewById(R.id.label_title);
		backButton = (Button) findViewById(R.id.button_previous);
		actionButton = (Button) findViewById(R.id.button_title_action);
		backButton.setVisibility(View.GONE);
		// Back starts hidden but is already wired to onClick, so making it visible is enough for
		// it to close the screen.
		backButton.setOnClickListener(this);
		actionButton.setVisibility(View.GONE);
	}

	public AppContext getAppContext() {
		return appContext;
	}

	public TextView getTitleView() {
		return headerText;
	}

	public Button getBackButton() {
		return backButton;
	}

	/** Click of the title bar's back button: closes the screen. */
	@Override
	public void onClick(View v) {
		finish();
	}

	/**
	 * Empty by default, so messages for this group are dropped unless a subclass overrides it.
	 */
	@Override
	public void handleMessage(Message msg) {
	}
}
