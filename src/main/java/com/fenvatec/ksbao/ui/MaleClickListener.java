/*
 * Calls selectMale on the personal data screen when its view is clicked.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class MaleClickListener implements View.OnClickListener {
	final UIPersonalData data;

	MaleClickListener(UIPersonalData uiPersonalData) {
		this.data = uiPersonalData;
	}

	@Override
	public final void onClick(View view) {
		data.selectMale();
	}
}
