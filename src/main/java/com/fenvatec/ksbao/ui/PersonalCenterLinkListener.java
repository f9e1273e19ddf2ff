/*
 * Link click handler that starts the personal centre activity with the subject centre as its
 * launching context.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

final class PersonalCenterLinkListener implements View.OnClickListener
{

	PersonalCenterLinkListener(UISubjectCenter uisubjectcenter)
	{
		owner = uisubjectcenter;
	}

	@Override
    public final void onClick(View v)
	{
		Intent intent = new Intent(owner, com.fenvatec.ksbao.ui.UIPersonalCenter.class);
		owner.startActivity(intent);
	}

	final UISubjectCenter owner;
}
