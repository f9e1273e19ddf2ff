/*
 * Checks the search keyword, first for special characters and then for length. It then shows the
 * progress dialog and starts searchSubjects with the owner's handler as the result target.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.CommonHelper;

/**
 * Click handler that validates the search text, then searches, with results going to the owner's
 * handler.
 */
final class SubjectSearchClickListener implements View.OnClickListener
{

	SubjectSearchClickListener(UISubjectCategory uisubjectcategory)
	{
		owner = uisubjectcategory;
	}

	@Override
    public final void onClick(View v)
	{
		System.out.println("abc: " + owner.searchInput.getText());
		// The character check runs first, so a keyword that is both short and has special
		// characters gets the special-character message.
		if (!com.fenvatec.ksbao.util.DateUtils.isValidKeyword(owner.searchInput.getText()
				.toString()))
			CommonHelper.showToastText(owner.appContext, "关键字不能包含特殊字符");
		else
		if (!owner.searchInput.getText().equals("")
				&& owner.searchInput.getText().length() >= 2)
		{
			// The dialog is shown before the search starts. Closing it is left to whatever reaches
			// owner.handler.
			owner.progressDialog.show();
			// If the search call throws, the failure goes to the handler as an error text.
			try
			{
				owner.subjectRepository.searchSubjects(owner.searchInput.getText().toString(),
						owner.handler);
			}
			catch (Exception exception)
			{
				owner.handler.obtainMessage(-2, "查找失败").sendToTarget();
			}
		} else
		{
			// A one-character keyword such as "a" ends here.
			CommonHelper.showToastText(owner.appContext, "关键字不能少于2个汉字");
		}
	}

	final UISubjectCategory owner;
}
