/*
 * Calls selectFemale on the personal data screen when its view is clicked.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class FemaleClickListener implements View.OnClickListener {
	final UIPersonalData data;

	FemaleClickListener(UIPersonalData uiPersonalData) {
		this.data = uiPersonalData;
	}

	@Override
	public final void onClick(View view) {
		data.selectFemale();
	}
}
