/*
 * Receives the order submission result and closes the progress dialog first. Code 1 copies the
 * server's order number and id onto the local order and moves on to payment, -4 runs an action
 * callback, and any other code shows msg.obj as an error.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.model.OrderInfo;

/**
 * Result of submitting the order: the server's order number and id go on the order, which then
 * opens the payment screen (UIPayInfo).
 */
final class OrderResultCallback extends Handler {
	final UIUserAgreement agreement;
	private final OrderInfo order;

	OrderResultCallback(UIUserAgreement uiUserAgreement, OrderInfo order) {
		this.agreement = uiUserAgreement;
		this.order = order;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (agreement.progressDialog != null && agreement.progressDialog.isShowing()) {
			agreement.progressDialog.dismiss();
		}
		if (msg.what == 1) {
			OrderInfo submitted = (OrderInfo) msg.obj;
			// Only the number and id come from the reply. The rest of the local order is kept and
			// passed on as the "orderInfo" extra.
			order.setOrderNo(submitted.getOrderNo());
			order.setOrderId(submitted.getOrderId());
			Intent intent = new Intent(agreement, UIPayInfo.class);
			intent.putExtra("orderInfo", order);
			agreement.startActivity(intent);
			// The agreement screen finishes on success, so going back from payment does not return
			// to it.
			agreement.finish();
		} else if (msg.what == -4) {
			((ActionCallback) msg.obj).execute(agreement.getAppContext());
		} else {
			CommonHelper.showToastText(agreement, (String) msg.obj);
		}
	}
}
