/*
 * Shows a two-tab ranking screen as an activity group: a grid of tab titles on top, with a
 * container that hosts the selected child activity. Each tab selection highlights the grid cell,
 * starts the matching child through the LocalActivityManager and puts the child's window view into
 * the container. The first tab is selected on creation.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.ui.adapter.RankingGridAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivityGroup;

public class UITestRanking extends BaseActivityGroup {
	int[] tabTitles = new int[] { R.string.ranking_wrong,R.string.ranking_collection };
	public LinearLayout container;
	private RankingGridAdapter adapter;
	private GridView gridView;

	/**
	 * Clears the container before adding the new child's decor view, so only one tab's content is
	 * ever attached. The child is started under its short class name as the id.
	 */
	final void selectTab(int position) {
		adapter.setSelectedIndex(position);
		container.removeAllViews();
		Intent intent = null;
		switch (position) {
		case 0: intent = new Intent(this, UITestRankingWrong.class); break;
		case 1: intent = new Intent(this, UITestRankingCollection.class); break;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Window window = getLocalActivityManager().startActivity(intent.getComponent().getShortClassName(), intent);
		container.addView(window.getDecorView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	}

	View.OnClickListener clickListener = new RankingBackListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tesrankingtab);
        
		gridView = ((GridView) findViewById(R.id.tab_grid));
		gridView.setNumColumns(tabTitles.length);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setGravity(Gravity.CENTER);
		gridView.setVerticalSpacing(0);

		// Each cell is the display width divided by the tab count and one twelfth of the display
		// height. For example, 1080x1920 gives cells of 540x160.
		int width = getWindowManager().getDefaultDisplay().getWidth() / tabTitles.length;
		int height=getWindowManager().getDefaultDisplay().getHeight()/12;
		adapter = new RankingGridAdapter(this,tabTitles, width,height);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new RankingItemListener(this));

		container = (LinearLayout) findViewById(R.id.tab_container);
		selectTab(0);
		setTitle("试题排行");
	}

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		// The first back press closes the whole group; repeated events and other keys go to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			this.finish();
            return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
