/*
 * Receives reply-loading results for NoteAdapter. It redraws the adapter only when the message
 * carries a Note that has replies, and ignores every other message.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.model.Note;

final class NoteRefreshHandler extends Handler {
	
	final NoteAdapter adapter;

	NoteRefreshHandler(final NoteAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.obj instanceof Note) {
			if (!((Note) msg.obj).getReplies().isEmpty()) {
				this.adapter.notifyDataSetChanged();
			}
		}
	}

}
