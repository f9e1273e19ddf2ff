/*
 * Groups one recharge-record row's image and text views with its owning RechargeAdapter; the
 * constructor sets only the adapter, so every view field stays null until package code assigns it.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one recharge-record row of RechargeAdapter.
 */
final class RechargeViewHolder {

	final RechargeAdapter adapter;

	ImageView iconView;
	ImageView bgView;
	TextView orderView;
	TextView subjectView;
	TextView activateView;
	TextView validityView;
	TextView codeView;
	TextView amountView;
	TextView passportView;
	TextView statusView;
	TextView expiryView;
	TextView copyView;

	RechargeViewHolder(RechargeAdapter adapter) {
		this.adapter = adapter;
	}
}
