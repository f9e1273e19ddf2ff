/*
 * Caches the subject, validity and icon views of one ExpiryAdapter row so recycled views skip the
 * lookups.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one activated-subject row of ExpiryAdapter.
 */
final class ExpiryViewHolder {

	final ExpiryAdapter adapter;

	TextView subjectView;
	TextView validView;
	ImageView iconView;

	ExpiryViewHolder(ExpiryAdapter adapter) {
		this.adapter = adapter;
	}
}
