/*
 * Interprets the raw result string of a payment call: code 1 parses it with PayResult and branches
 * on its status, code 2 toasts a check result, and other codes are ignored.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.util.PayResult;

final class PayResultHandler extends Handler {
	final UIPayInfo payInfo;

	PayResultHandler(UIPayInfo uiPayInfo) {
		this.payInfo = uiPayInfo;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 1:
			PayResult localPayResult = new PayResult((String) paramMessage.obj);
			localPayResult.parse();
			String str = localPayResult.getResultStatus();

			// Status 9000 asks the server to confirm, by online query for pay type 0 or card query
			// for 1; 8000 shows a still-confirming toast; anything else, including a null status,
			// a failure toast.
			if (TextUtils.equals(str, "9000")) {
				if (this.payInfo.orderInfo.getPayType() == 0) {
					payInfo.queryOnlinePay();
				} else if (this.payInfo.orderInfo.getPayType() == 1) {
					payInfo.queryCardPay();
				} else {
					CommonHelper.showToastText(this.payInfo, "不能识别支付方式");
				}
			} else if (TextUtils.equals(str, "8000")) {
				Toast.makeText(this.payInfo, "支付结果确认中",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this.payInfo, "支付失败",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:
			Toast.makeText(this.payInfo, "检查结果为：" + paramMessage.obj,
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
