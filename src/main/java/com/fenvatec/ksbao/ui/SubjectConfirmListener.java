/*
 * Confirm button of the subject choice dialog: it clears the subject views, switches the subject
 * centre to the chosen subject, and then saves or clears the remembered subject. With the box
 * ticked, name, ename and category ename are stored as app properties; unticked, all three keys
 * are removed.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.fenvatec.ksbao.model.Subject;

final class SubjectConfirmListener implements android.content.DialogInterface.OnClickListener
{

	SubjectConfirmListener(UISubjectCenter uisubjectcenter, Subject subject1, CheckBox checkbox)
	{
		owner = uisubjectcenter;
		subject = subject1;
		checkBox = checkbox;
	}

	@Override
    public final void onClick(DialogInterface dialoginterface, int i)
	{
		owner.resetSubjectViews();
		UISubjectCenter.switchSubject(owner, subject);
		if (checkBox.isChecked())
		{
			// The stored subject_ename is what EndTimeCallback later matches against the "Value"
			// of each response entry.
			owner.appContext.setProperty("subject_name", subject.getName());
			owner.appContext.setProperty("subject_ename", subject.getEName());
			owner.appContext.setProperty("cate_ename", subject.getCateEName());
		} else
		{
			owner.appContext.removeProperty(new String[] {
				"subject_name", "subject_ename", "cate_ename"
			});
		}
	}

	private final Subject subject;
	private final CheckBox checkBox;
	final UISubjectCenter owner;
}
