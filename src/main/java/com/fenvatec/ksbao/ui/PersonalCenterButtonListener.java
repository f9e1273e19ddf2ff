/*
 * Click handler that opens the personal centre screen through an explicit intent started from the
 * owning subject centre activity.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

final class PersonalCenterButtonListener implements View.OnClickListener
{

	PersonalCenterButtonListener(UISubjectCenter uisubjectcenter)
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
