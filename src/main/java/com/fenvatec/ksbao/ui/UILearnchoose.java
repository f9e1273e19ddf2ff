/*
 * Hosts three tabs in a grid header, each running a child activity inside the container layout
 * through the local activity manager: the wrong-question redo list, the collection and the
 * learning record. selectTab marks the tab in the adapter, clears the container and adds the
 * started child's window view. A grid item tap or a tab view click calls it, and onCreate opens
 * tab 0.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.ui.adapter.RankingGridAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivityGroup;

public class UILearnchoose extends BaseActivityGroup {

	private GridView gridView;
	private RankingGridAdapter tabAdapter;

	/**
	 * Tab labels. Their count sets both the grid's column count and each tab's width.
	 */
	int[] tabTitles = new int[] { R.string.tab_1, R.string.tab_2,
			R.string.tab_3 };

	public LinearLayout container;

	View.OnClickListener tabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Matches the clicked view against the grid's child views and uses the matching index
			// as the tab index.
			int cnt = gridView.getCount();
			for (int i = 0; i < cnt; i++) {
				if (v == gridView.getChildAt(i)) {
					selectTab(i);
					return;
				}
			}
		}
	};

	/**
	 * tabIndex must be 0, 1 or 2, one for each entry in tabTitles; no other value is given an
	 * intent.
	 */
	final void selectTab(int tabIndex) {
		tabAdapter.setSelectedIndex(tabIndex);

		container.removeAllViews();

		Intent intent = null;

		switch (tabIndex) {
		case 0:
			intent = new Intent(this, UIWrongRedoList.class);
			break;

		case 1:
			intent = new Intent(this, UIMyCollection.class);
			break;
		case 2:
			intent = new Intent(this, UILearnRecord.class);
			break;
		}

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The short class name is the id the local activity manager keeps the child under. With
		// FLAG_ACTIVITY_CLEAR_TOP set, reselecting a tab finishes that child and starts a fresh
		// one instead of reusing it.
		Window subActivity = getLocalActivityManager().startActivity(
				intent.getComponent().getShortClassName(), intent);

		container.addView(subActivity.getDecorView(), LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.chapter);

		TextView title = getTitleView();
		title.setText("");
		title.append("学习记录");

		getBackButton().setVisibility(View.VISIBLE);
		this.gridView = (GridView) findViewById(R.id.grid_tab);
		this.gridView.setNumColumns(tabTitles.length);
		this.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		this.gridView.setGravity(Gravity.CENTER);
		this.gridView.setVerticalSpacing(0);

		// Example: on a 480-by-800 display each tab is 480/3 = 160 wide and 800/12 = 66 high,
		// using integer division.
		int tabWidth = getWindowManager().getDefaultDisplay().getWidth()
				/ tabTitles.length;
		int tabHeight = getWindowManager().getDefaultDisplay().getHeight() / 12;
		this.tabAdapter = new RankingGridAdapter(this, tabTitles, tabWidth,
				tabHeight);
		gridView.setAdapter(tabAdapter);

		this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectTab(position);
			}
		});

		this.container = ((LinearLayout) findViewById(R.id.mainLayout));

		selectTab(0);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back event with action ACTION_UP and repeat count 0 finishes the group; every
		// other key event goes to the base class.
		boolean result = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)
				&& (event.getAction() == KeyEvent.ACTION_UP)) {
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
