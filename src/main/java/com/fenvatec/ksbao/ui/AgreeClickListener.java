/*
 * On a tap, submits the agreement screen's order, reading its orderInfo at the moment of the click
 * rather than at construction.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

/**
 * "同意" of the user agreement: submits the order.
 */
final class AgreeClickListener implements View.OnClickListener {
	final UIUserAgreement agreement;

	AgreeClickListener(UIUserAgreement uiUserAgreement) {
		this.agreement = uiUserAgreement;
	}

	@Override
	public final void onClick(View view) {
		agreement.submitOrder(agreement.orderInfo);
	}
}
