/*
 * Reacts to a payment completion check: code 1 records msg.obj as the order's result code and
 * opens UIPaySuccess with the order, and any other code toasts msg.obj as text.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.common.CommonHelper;

final class PayCompleteHandler extends Handler {
	final UIPayInfo payInfo;

	PayCompleteHandler(UIPayInfo uiPayInfo) {
		this.payInfo = uiPayInfo;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		// The dialog is closed first, before the next screen starts or the toast shows.
		if (this.payInfo.progressDialog != null)
			this.payInfo.progressDialog.dismiss();
		if (paramMessage.what == 1) {
			this.payInfo.orderInfo.setResultCode(paramMessage.obj.toString());
			Intent localIntent = new Intent(this.payInfo, UIPaySuccess.class);
			localIntent.putExtra("orderInfo", this.payInfo.orderInfo);
			this.payInfo.startActivity(localIntent);
		} else {
			String str = (String) paramMessage.obj;
			CommonHelper.showToastText(payInfo.getAppContext(), str);
		}
	}
}
