/*
 * Drives the subject centre's expiry list from a loader reply. What 1 carries a List of Map rows:
 * each row is logged, the rows are shown through showExpiryList, and the list, toggle and tag are
 * put in the expanded state. Every other code ends with the list and toggle hidden and the expand
 * label showing, after first running a -4 callback or toasting a -2 message.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.common.CommonHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ListDataHandler extends Handler
{

	ListDataHandler(UISubjectCenter uisubjectcenter)
	{
		owner = uisubjectcenter;
	}

	@Override
    public final void handleMessage(Message message)
	{
		if (message.what == 1)
		{
			// The toggle's click listener is attached here, only once list data has arrived.
			owner.collapseToggle.setOnClickListener(owner.buttonClickListener);
			List list = (List)message.obj;
			Map map;
			for (Iterator iterator = list.iterator(); iterator.hasNext(); android.util.Log.i("datalist", map.toString()))
				map = (Map)iterator.next();

			UISubjectCenter.showExpiryList(owner, list);
			owner.collapseToggle.setVisibility(View.VISIBLE);
			owner.collapseToggle.setTag("点击收起");
			owner.subjectList.setVisibility(View.VISIBLE);
			owner.expandLabel.setVisibility(View.GONE);
			// The early return stops the hiding steps at the end, which run for every other code,
			// from undoing the expanded state.
			return;
		} else
		if (message.what == 10)
		{
			owner.subjectList.setVisibility(View.GONE);
			owner.collapseToggle.setVisibility(View.GONE);
			owner.expandLabel.setVisibility(View.VISIBLE);
		} else
		if (message.what == -4)
			((ActionCallback)message.obj).execute(owner.appContext);
		else
		if (message.what == -2)
			CommonHelper.showToastText(owner.appContext, message.obj.toString());
		owner.subjectList.setVisibility(View.GONE);
		owner.collapseToggle.setVisibility(View.GONE);
		owner.expandLabel.setVisibility(View.VISIBLE);
	}

	final UISubjectCenter owner;
}
