/*
 * Forwards the back button's click, view included, to the category screen's onClick, which handles
 * the level change.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

/**
 * The category screen's back button: goes up one level, or asks to exit at the top.
 */
final class SubjectBackListener implements View.OnClickListener {

	final UISubjectCategory owner;

	SubjectBackListener(UISubjectCategory owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.onClick(v);
	}
}
