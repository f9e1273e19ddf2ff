/*
 * Pairs one reply row's text view with its ReplyAdapter; contentView starts null until assigned.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.TextView;

/**
 * Views of one row of ReplyAdapter.
 */
final class ReplyViewHolder {
	final ReplyAdapter adapter;
	TextView contentView;

	ReplyViewHolder(ReplyAdapter adapter) {
		this.adapter = adapter;
	}
}
