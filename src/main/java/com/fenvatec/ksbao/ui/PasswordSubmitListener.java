/*
 * Submit handler for the change-password form. When the owner's three validity flags are all set,
 * it shows a loading dialog and sends the old and new passwords to the login service, which
 * replies to the owner's request handler. Otherwise it marks each empty field with an error.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;

final class PasswordSubmitListener implements View.OnClickListener
{

	PasswordSubmitListener(UIChangePassword uichangepassword)
	{
		owner = uichangepassword;
	}

	@Override
    public final void onClick(View view)
	{
		// The handler only reads these flags; they are fields the owner keeps up to date.
		if (owner.oldPasswordValid && owner.newPasswordValid && owner.confirmPasswordValid)
		{
			owner.loadingDialog = CommonHelper.showLoadingDialog(owner);
			owner.loginService.changePassword(owner.requestHandler, owner.oldPasswordInput.getText().toString(),
					owner.newPasswordInput.getText().toString());
		} else
		{
			// Prefixing "" turns the text into a String, so a null getText() gives "null" and is
			// not treated as empty. Each field is checked on its own, so several errors can show
			// at once, and a filled but invalid field gets no message here.
			if (("" + owner.oldPasswordInput.getText()).equals(""))
				owner.showInputError(
						"                              *\u65E7\u5BC6\u7801\u4E0D\u80FD\u4E3A\u7A7A",
						R.drawable.transparent, owner.oldPasswordHint, owner.oldPasswordInput);
			if (("" + owner.newPasswordInput.getText()).equals(""))
				owner.showInputError(
						"                              *\u65B0\u5BC6\u7801\u4E0D\u80FD\u4E3A\u7A7A                ",
						R.drawable.transparent, owner.newPasswordHint, owner.newPasswordInput);
			if (("" + owner.confirmPasswordInput.getText()).equals(""))
				owner.showInputError(
						"                              *\u786E\u8BA4\u5BC6\u7801\u4E0D\u80FD\u4E3A\u7A7A",
						R.drawable.transparent, owner.confirmPasswordHint, owner.confirmPasswordInput);
		}
	}

	final UIChangePassword owner;
}
