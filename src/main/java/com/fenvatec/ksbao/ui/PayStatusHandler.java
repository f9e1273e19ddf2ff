/*
 * Reacts to a payment status query: code 1 opens UIPaySuccess with the current order, any other
 * code toasts msg.obj as text, and the progress dialog is closed first if showing.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.common.CommonHelper;

final class PayStatusHandler extends Handler {
	final UIPayInfo payInfo;

	PayStatusHandler(UIPayInfo uiPayInfo) {
		this.payInfo = uiPayInfo;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		if (this.payInfo.progressDialog != null)
			if (this.payInfo.progressDialog.isShowing())
				this.payInfo.progressDialog.dismiss();
		// Unlike PayCompleteHandler, the order's result code is not set here.
		if (paramMessage.what == 1) {
			Intent localIntent = new Intent(this.payInfo, UIPaySuccess.class);
			localIntent.putExtra("orderInfo", this.payInfo.orderInfo);
			this.payInfo.startActivity(localIntent);
		} else {
			String str = (String) paramMessage.obj;
			CommonHelper.showToastText(payInfo.getAppContext(), str);
		}
	}
}
