/*
 * When the box is ticked, adds the session subject's ename to the end of the "Time" property, or
 * makes it the whole value when the property is null or empty. For example "A" becomes "AB" for
 * code "B".
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class TimeRecordListener implements android.content.DialogInterface.OnClickListener
{

	TimeRecordListener(UISubjectCenter uisubjectcenter, CheckBox checkbox)
	{
		owner = uisubjectcenter;
		checkBox = checkbox;
	}

	@Override
    public final void onClick(DialogInterface dialoginterface, int i)
	{
		String code = owner.appContext.getSession().getSubject().getEName();
		System.out.println("aadddddfffffffd" + checkBox.isChecked());
		// Nothing is written when the box is unticked, so an earlier value is kept rather than
		// cleared.
		if (checkBox.isChecked())
			if (owner.appContext.getProperty("Time") != null
					&& !owner.appContext.getProperty("Time").equals(""))
				owner.appContext
						.setProperty("Time",
								owner.appContext.getProperty("Time") + code);
			else
				owner.appContext.setProperty("Time", code);
	}

	private final CheckBox checkBox;
	final UISubjectCenter owner;
}
