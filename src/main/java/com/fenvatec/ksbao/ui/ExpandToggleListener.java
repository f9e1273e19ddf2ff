/*
 * Click handler that flips the owner's subject list between shown and gone, using the toggle
 * view's tag string as the record of the current state.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class ExpandToggleListener implements View.OnClickListener
{

	ExpandToggleListener(UISubjectCenter uisubjectcenter)
	{
		owner = uisubjectcenter;
	}

	@Override
    public final void onClick(View v)
	{
		// The tag text tracks the state of the list.
		if (owner.collapseToggle.getTag().equals("点击收起"))
		{
			// Tag and visibility are changed together. ListDataHandler sets the same tag when it
			// first shows the list, and the check above depends on that.
			owner.collapseToggle.setTag("点击展开");
			owner.subjectList.setVisibility(View.GONE);
		} else
		{
			owner.collapseToggle.setTag("点击收起");
			owner.subjectList.setVisibility(View.VISIBLE);
		}
	}

	final UISubjectCenter owner;
}
