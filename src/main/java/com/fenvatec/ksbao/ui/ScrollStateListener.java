/*
 * Each time the scroll state changes, saves the first visible row of the category list on the
 * current category object, so every category keeps its own position.
 */
package com.fenvatec.ksbao.ui;

import android.widget.AbsListView;

final class ScrollStateListener implements AbsListView.OnScrollListener
{

	ScrollStateListener(UISubjectCategory uisubjectcategory)
	{
		owner = uisubjectcategory;
	}

	@Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	@Override
    public final void onScrollStateChanged(AbsListView view, int scrollState)
	{
		owner.currentCategory.setScrollPosition(view.getFirstVisiblePosition());
	}

	final UISubjectCategory owner;
}
