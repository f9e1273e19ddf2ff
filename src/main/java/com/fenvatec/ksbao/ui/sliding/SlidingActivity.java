/*
 * Wraps every screen's content in a SlidingMenu created in onCreate, so the view set by
 * setBehindContentView lies behind it. setContentView hands the content to the SlidingMenu, makes
 * the SlidingMenu the window content at full size, and installs the custom title bar, whose left
 * button calls onTitleButtonClick. The title bar follows the activity title, and the back key
 * first closes an open menu. The activity also registers with ServiceLocator and reports resume
 * and pause to the analytics agent.
 */
package com.fenvatec.ksbao.ui.sliding;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.ServiceLocator;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.zhichengyingyu.R;
import com.umeng.analytics.MobclickAgent;

/**
 * An activity whose content lies over a sliding menu, with the app's title bar: the title and a
 * left button that runs {@link #onTitleButtonClick(View)}.
 */
public class SlidingActivity extends Activity implements ActivityHandler.Owner {

	protected static final String TAG = SlidingActivity.class.getSimpleName();

	public AppContext appContext;

	private SlidingMenu slidingMenu;

	private TextView titleView;

	private Button titleButton;

	private Button actionButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		// Created here, so subclasses must call super.onCreate before setContentView or
		// setBehindContentView, both of which use it.
		slidingMenu = new SlidingMenu(this);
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
		ServiceLocator.unregister(this);
		super.onDestroy();
	}

	public AppContext getAppContext() {
		return appContext;
	}

	@Override
	public void setContentView(int layoutResID) {
		// The layout is inflated without a parent and routed through the View overload, so it too
		// ends up inside the SlidingMenu.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		if (!getWindow().hasFeature(Window.FEATURE_CUSTOM_TITLE)) {
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		}
		// The content goes into the SlidingMenu and the SlidingMenu fills the window; calling
		// setContentView again replaces the content, because setContent removes the old view
		// first.
		slidingMenu.setContent(view);
		super.setContentView(slidingMenu, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		initViews();
	}

	/** Puts the menu view behind the content. */
	public void setBehindContentView(View view) {
		slidingMenu.setMenu(view);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void toggle() {
		slidingMenu.toggle();
	}

	public void showContent() {
		slidingMenu.showContent();
	}

	public void showMenu() {
		slidingMenu.showMenu();
	}

	/** Installs the title bar: the title and the left (menu) button. */
	public void initViews() {
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_actionbar);
		titleView = (TextView) findViewById(R.id.label_title);
		titleButton = (Button) findViewById(R.id.button_previous);
		actionButton = (Button) findViewById(R.id.button_title_action);
		// Unlike in BaseActivity, this left button is visible from the start.
		titleButton.setVisibility(View.VISIBLE);
		titleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTitleButtonClick(v);
			}
		});
		actionButton.setVisibility(View.GONE);
		// Shows the title known at this point; later changes arrive through onTitleChanged.
		titleView.setText(getTitle());
	}

	public TextView getTitleView() {
		return titleView;
	}

	public Button getBackButton() {
		return titleButton;
	}

	/** Click of the title bar's left button; by default it closes the screen. */
	public void onTitleButtonClick(View v) {
		finish();
	}

	/** The title goes into the title bar. */
	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		// The title can change before initViews has run, while titleView is still null.
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/** Back while the menu shows closes the menu. */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Acts only on key-up. With the menu closed, back keeps its usual behaviour from the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
			showContent();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void handleMessage(Message msg) {
	}
}
