/*
 * Stand-in for the in-app payment SDK's PayTask (the billing service behind
 * PaymentController.payWithAlipay), which can't be had here. It never takes money: every payment
 * answers unpaid, in the SDK's result form "resultStatus={..};memo={..};result={..}" that
 * util.PayResult parses. Only a test's own call to answerPaidForTest(true) makes it answer paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean paidForTest;

	public PayTask(Activity activity) {
	}

	/** Called by tests only: whether the next payments answer paid (9000) instead of unpaid. */
	public static void answerPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	/** Runs the payment for the given order string and answers with the raw result string. */
	public String pay(String orderInfo, boolean showLoading) {
		if (paidForTest) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={4000};memo={支付服务不可用，订单未支付};result={}";
	}
}
