/*
 * Builds the first-start guide: the three guide pictures are loaded from resources in display
 * order and handed to a BannerPagerAdapter that backs the screen's single pager.
 */
package com.fenvatec.ksbao.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.ui.adapter.BannerPagerAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

/**
 * One-time guide shown on the first start: three pictures in a pager. The third picture opens the
 * subject list (BannerPagerAdapter) and finishes this screen.
 */
public class UIFirstStart extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the base class already sees it when it sets up the screen;
		// the guide runs without a title bar.
		showTitleBar = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_first_start);

		Drawable[] pictures = new Drawable[] {
				getResources().getDrawable(R.drawable.app_iv01),
				getResources().getDrawable(R.drawable.app_iv02),
				getResources().getDrawable(R.drawable.app_iv03) };
		ViewPager pager = (ViewPager) findViewById(R.id.first_start_pager);
		pager.setAdapter(new BannerPagerAdapter(this, pictures));
	}
}
