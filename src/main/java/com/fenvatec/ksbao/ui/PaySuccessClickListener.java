/*
 * Navigation from the payment success screen: the back and upper buttons leave according to the
 * order's pay type, and the subjects button opens the account screen.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;

final class PaySuccessClickListener implements
		android.view.View.OnClickListener {
	final UIPaySuccess success;

	PaySuccessClickListener(UIPaySuccess uiPaySuccess) {
		this.success = uiPaySuccess;
	}

	@Override
	public final void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.button_previous:
		case R.id.pay_success_upper:
			// Pay type 1 returns to UIActivation with the order, 0 goes to UISubjectCenter, and
			// any other value shows an unrecognized-method toast; the screen finishes in all three
			// cases.
			if (success.orderInfo.getPayType() == 1) {
				intent = new Intent(this.success, UIActivation.class);
				intent.putExtra("orderInfo", this.success.orderInfo);
				this.success.startActivity(intent);
			} else if (success.orderInfo.getPayType() == 0) {
				intent = new Intent(this.success, UISubjectCenter.class);
				this.success.startActivity(intent);
			} else {
				CommonHelper.showToastText(this.success, "不能识别支付方式");
			}
			this.success.finish();
			break;
		// pay_success_subjects opens UIMyAccount without finishing this screen.
		case R.id.pay_success_subjects:
			intent = new Intent(this.success, UIMyAccount.class);
			this.success.startActivity(intent);
			break;
		}
	}
}
