/*
 * Adapter over a question's notes, where each row shows title, content and a friendly creation
 * time. Each row starts a one-time reply load through NoteService and nests a ReplyAdapter list
 * when replies exist. NoteListReplyHandler redraws the list when a load brings replies, so rows
 * fill in as loads finish.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.controller.NoteService;
import com.fenvatec.ksbao.model.Note;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.ui.UIMyNotes;
import com.fenvatec.ksbao.util.DateUtils;

import java.util.List;

/**
 * The notes that users posted on one question, each with its replies.
 */
public class NoteListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * The list is held by reference, so pages appended through getList show after
	 * notifyDataSetChanged.
	 */
	private List notes;

	UIMyNotes activity;

	private Question topic;

	/**
	 * The service is looked up once, in the constructor, from the application's service registry.
	 */
	private NoteService noteService;

	public NoteListAdapter(UIMyNotes activity, List notes, Question topic) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.notes = notes;
		this.topic = topic;
		this.noteService = (NoteService) ((AppContext) activity.getApplication())
				.getService(NoteService.class);
	}

	/**
	 * The live list behind the rows; the next page is appended to it.
	 */
	public List getList() {
		return this.notes;
	}

	@Override
	public int getCount() {
		return notes.size();
	}

	@Override
	public Object getItem(int position) {
		return notes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are note ids, not positions.
		return ((Note) notes.get(position)).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Note note = (Note) notes.get(position);
		NoteListViewHolder holder;
		if (convertView == null) {
			holder = new NoteListViewHolder();
			// Each newly inflated row hides its more button because this list offers no per-note
			// actions; recycled rows keep it hidden.
			convertView = inflater.inflate(R.layout.layout_note_list_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.txt_note_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.txt_content);
			holder.dateView = (TextView) convertView.findViewById(R.id.txt_date);
			holder.replyList = (ListView) convertView.findViewById(R.id.list_reply);
			((ImageButton) convertView.findViewById(R.id.btn_more)).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (NoteListViewHolder) convertView.getTag();
		}
		holder.titleView.setText(note.getTitle());
		holder.contentView.setText(note.getContent());
		holder.dateView.setText(DateUtils.toFriendlyTime(note.getCreateTime()));
		// Marking the note first keeps a redraw before the load finishes from starting a second
		// load for the same note.
		if (!note.isRepliesLoaded()) {
			note.setRepliesLoaded();
			noteService.loadReplies(note, new NoteListReplyHandler(this));
		}
		if (!note.getReplies().isEmpty()) {
			// A fresh ReplyAdapter is set on each bind because a recycled row may still hold
			// another note's replies.
			holder.replyList.setAdapter(new ReplyAdapter(activity, note.getReplies()));
			holder.replyList.setVisibility(View.VISIBLE);
		} else {
			holder.replyList.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Views of one row.
	 */
	static final class NoteListViewHolder {
		TextView titleView;
		TextView contentView;
		TextView dateView;
		ListView replyList;
	}
}
