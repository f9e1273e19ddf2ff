/*
 * Handler passed to NoteService.loadReplies. It redraws only when obj is a Note that now has
 * replies, so empty or failed loads cause no refresh.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.model.Note;

/**
 * Redraws the notes of a question once a note's replies have loaded.
 */
final class NoteListReplyHandler extends Handler {
	final NoteListAdapter adapter;

	NoteListReplyHandler(NoteListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.obj instanceof Note && !((Note) msg.obj).getReplies().isEmpty()) {
			adapter.notifyDataSetChanged();
		}
	}
}
