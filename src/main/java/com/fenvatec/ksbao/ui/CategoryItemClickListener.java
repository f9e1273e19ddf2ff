/*
 * Routes a tap in the category list by the kind of child at the tapped position in the owner's
 * current category. A Subject opens the select dialog. A SectionItem shows the progress dialog and
 * starts loading that category through the repository, with the reply going to the owner's
 * handler. Any other child is posted to that same handler as a what 1 message carrying the child.
 */
package com.fenvatec.ksbao.ui;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.model.CategoryInfo;
import com.fenvatec.ksbao.model.SectionItem;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.common.CommonHelper;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener
{

	CategoryItemClickListener(UISubjectCategory uisubjectcategory)
	{
		owner = uisubjectcategory;
	}

	@Override
    public final void onItemClick(AdapterView adapterview, View view, int i,
			long l)
	{
		// With no children there is nothing to index into, so a toast is shown instead of handling
		// the tap.
		if (!owner.currentCategory.getChildren().isEmpty())
		{
			CategoryInfo categoryinfo = (CategoryInfo) owner.currentCategory
					.getChildren().get(i);
			if (categoryinfo instanceof Subject)
			{
				Subject subject = (Subject) categoryinfo;
				UISubjectCategory.showSelectDialog(owner, subject);
			} else
			if (categoryinfo instanceof SectionItem)
			{
				// Showing is skipped when the dialog is already up, so repeated taps keep one
				// visible dialog.
				if (!owner.progressDialog.isShowing())
					owner.progressDialog.show();
				owner.subjectRepository.loadCategory(categoryinfo, owner.handler);
			} else
			{
				Message message = Message.obtain();
				message.what = 1;
				message.obj = categoryinfo;
				owner.handler.sendMessage(message);
			}
		} else
		{
			CommonHelper.showToastText(owner.appContext, "\u5217\u8868\u4E0D\u5B58\u5728\uFF0C\u8BF7\u5148\u67E5\u770B\u5176\u5B83\u79D1\u76EE\u3002");
		}
	}

	final UISubjectCategory owner;
}
