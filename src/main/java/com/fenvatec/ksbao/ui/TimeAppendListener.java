/*
 * Dialog button handler that, when the box is ticked, appends the session subject's ename to the
 * "Time" app property, so the property gains one ename per confirmation.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class TimeAppendListener implements android.content.DialogInterface.OnClickListener
{
	TimeAppendListener(UISubjectCenter uisubjectcenter, CheckBox checkbox)
	{
		owner = uisubjectcenter;
		checkBox = checkbox;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which)
	{
		String code = owner.appContext.getSession().getSubject().getEName();
		if (checkBox.isChecked())
			try
			{
				// A blank value is replaced rather than appended to; for example "" becomes "A",
				// and then "A" becomes "AB" when the code is "B".
				if (!owner.appContext.getProperty("Time").equals(null)
						&& !owner.appContext.getProperty("Time").equals(""))
				{
					owner.appContext.setProperty("Time",
							owner.appContext.getProperty("Time") + code);
				} else
				{
					owner.appContext.setProperty("Time", code);
				}
			}
			catch (Exception exception)
			{
				// Any exception while reading the property, such as a null value, falls back to
				// writing the code alone.
				owner.appContext.setProperty("Time", code);
			}
		System.out.println("aadddddfffffffd" + checkBox.isChecked());
	}

	private final CheckBox checkBox;
	final UISubjectCenter owner;
}
