package com.fenvatec.ksbao.ui;

import android.widget.AbsListView;

final class ScrollStateListener implements AbsListView.OnScrollListener
{

	ScrollStateListener(UISubjectCategory uisubjectcategory)
	{
		owner = uisubjectcategory;
	}

	@Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k)
	{
	}

	@Override
    public final void onScrollStateChanged(AbsListView abslistview, int i)
	{
		// Saves the first visible row into the current category on each scroll-state change;
		// onScroll does nothing.
		owner.currentCategory.setScrollPosition(abslistview.getFirstVisiblePosition());
	}

	final UISubjectCategory owner;
}
