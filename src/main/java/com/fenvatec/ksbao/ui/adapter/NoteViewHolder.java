/*
 * Caches the views of a NoteAdapter row, including its container, more button and nested reply
 * list, so recycled rows skip findViewById.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Views of one row of NoteAdapter.
 */
final class NoteViewHolder {
	final NoteAdapter adapter;
	View containerView;
	TextView titleView;
	TextView contentView;
	TextView dateView;
	ImageButton moreButton;
	ListView replyList;

	NoteViewHolder(NoteAdapter adapter) {
		this.adapter = adapter;
	}
}
