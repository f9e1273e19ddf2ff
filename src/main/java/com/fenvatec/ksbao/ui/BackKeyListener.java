package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements android.content.DialogInterface.OnKeyListener
{

	BackKeyListener(UISubjectCenter uisubjectcenter)
	{
		owner = uisubjectcenter;
	}

	@Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
	{
		// Consumes the first back press only; repeats and other keys pass through.
		return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
	}

	final UISubjectCenter owner;
}
