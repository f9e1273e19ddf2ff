/*
 * Confirm button of the category screen's subject dialog. It opens the subject centre for the
 * chosen subject. With the box ticked it stores the subject's name, ename and category ename as
 * app properties; unticked, it removes all three keys.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.fenvatec.ksbao.model.Subject;

final class SubjectSaveDialogListener implements android.content.DialogInterface.OnClickListener
{

	SubjectSaveDialogListener(UISubjectCategory uisubjectcategory, Subject subject1, CheckBox checkbox)
	{
		owner = uisubjectcategory;
		subject = subject1;
		checkBox = checkbox;
	}

	@Override
    public final void onClick(DialogInterface dialoginterface, int i)
	{
		UISubjectCategory.openSubjectCenter(owner, subject);
		// These are the same keys and rules SubjectConfirmListener uses in the subject centre, so
		// a choice saved on either screen is stored the same way.
		if (checkBox.isChecked())
		{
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
	final UISubjectCategory owner;
}
