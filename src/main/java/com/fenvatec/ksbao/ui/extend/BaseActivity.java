/*
 * Provides the shared screen behaviour. On creation it stores the application as AppContext and
 * registers with ServiceLocator, and it unregisters on destroy. It reports resume and pause to the
 * Umeng analytics agent. Both setContentView overloads request the custom title feature before
 * setting content and install the title bar afterwards, unless showTitleBar is false. Subclasses
 * then use headerText, backButton and actionButton, and receive ActivityHandler messages through
 * handleMessage.
 */
package com.fenvatec.ksbao.ui.extend;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.ServiceLocator;
import com.fenvatec.ksbao.zhichengyingyu.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the screens: the application field, the custom title bar (title, back button, action
 * button), registration with ServiceLocator, and the hook for ActivityHandler messages.
 */
public class BaseActivity extends Activity implements View.OnClickListener, ActivityHandler.Owner {

	public AppContext appContext;

	/** When false the screen gets no base title bar; set it before setContentView. */
	protected boolean showTitleBar = true;

	protected TextView headerText;

	protected Button backButton;

	protected Button actionButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application must be an AppContext, or this cast throws.
		appContext = (AppContext) getApplication();
		ServiceLocator.register(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, pairing the register call in onCreate.
		ServiceLocator.unregister(this);
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		// The feature must be requested before any content is set; the hasFeature check avoids a
		// second request when setContentView runs again.
		if (showTitleBar && !getWindow().hasFeature(Window.FEATURE_CUSTOM_TITLE)) {
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		}
		super.setContentView(layoutResID);
		if (showTitleBar) {
			// Runs after the content is set, because the custom title layout and its views only
			// exist once the window has content.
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
		backButton.setOnClickListener(this);
		actionButton.setVisibility(View.GONE);
	}

	public AppContext getAppContext() {
		return appContext;
	}

	public TextView getTitleView() {
		return headerText;
	}

	public TextView getHeaderTitle() {
		return getTitleView();
	}

	public Button getBackButton() {
		return backButton;
	}

	public Button getBackView() {
		return getBackButton();
	}

	public Button getHeaderBack() {
		return getBackButton();
	}

	/** Click of the title bar's back button: closes the screen. */
	@Override
	public void onClick(View v) {
		// Every click passed to this listener finishes the screen, not only the back button's. Any
		// view a subclass hands this listener also closes the screen unless onClick is overridden.
		finish();
	}

	/** Messages of this screen's ActivityHandler. */
	@Override
	public void handleMessage(Message msg) {
	}
}
