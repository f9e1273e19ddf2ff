/*
 * Click handler bound to one recharge code. It copies the code as plain text through the system
 * clipboard obtained from the adapter's context, then confirms with a short toast.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * The "copy" link of a recharge-record row: puts the row's recharge code on the clipboard.
 */
final class CopyKeyCodeClickListener implements View.OnClickListener {

	final RechargeAdapter adapter;
	private final String keyCode;

	CopyKeyCodeClickListener(RechargeAdapter adapter, String keyCode) {
		this.adapter = adapter;
		this.keyCode = keyCode;
	}

	@Override
	public final void onClick(View view) {
		ClipboardManager clipboard = (ClipboardManager) adapter.context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The keyCode label is only the clip's description; the pasted text is the code itself.
		clipboard.setPrimaryClip(ClipData.newPlainText("keyCode", keyCode));
		Toast.makeText(adapter.context, "充值码已复制", Toast.LENGTH_SHORT).show();
	}
}
