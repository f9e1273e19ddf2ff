/*
 * Backs the note list for UIMyAllNote. Each row shows a Note's title, content, date, and a nested
 * list of replies. Replies load lazily: the first bind of a note asks NoteService to fetch them
 * and marks the note loaded, and NoteRefreshHandler calls notifyDataSetChanged when replies arrive
 * so the row rebinds with a ReplyAdapter. Listeners built on each bind route row, more-button and
 * reply taps back to the activity.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.Note;
import com.fenvatec.ksbao.controller.NoteService;
import com.fenvatec.ksbao.util.DateUtils;
import com.fenvatec.ksbao.ui.UIMyAllNote;

import java.util.Date;
import java.util.List;

/**
 * List view adapter to show note list.
 */
public final class NoteAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List items;

	UIMyAllNote activity;

	private NoteService noteService;

	public NoteAdapter(UIMyAllNote activity, List items) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.items = items;
		this.noteService = (NoteService) ((AppContext) activity.getApplication())
				.getService(NoteService.class);
	}

	public final List getItems() {
		return this.items;
	}

	/**
	 * Scans all notes and keeps the last one with the id. If none matches, remove(null) is called,
	 * which removes nothing unless the list holds a null. The caller must redraw the list itself.
	 */
	public final void removeItem(int id) {
		Note item = null;
		for (Note n : (List<Note>) this.items) {
			if (n.getId() == id) {
				item = n;
			}
		}
		this.items.remove(item);
	}

	/**
	 * Updates every note with the id, not just the first, then redraws the list.
	 */
	public final void updateItem(final int id, final int check,
			final String content) {
		for (Note n : (List<Note>) this.items) {
			if (n.getId() == id) {
				n.setContent(content);
				n.setCheckStatus(check);
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Row ids are note ids, so an id stays with its note when the list is reordered.
		return ((Note) this.items.get(position)).getId();
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		Note note = (Note) this.items.get(position);
		NoteViewHolder holder;
		if (convertView == null) {
			holder = new NoteViewHolder(this);
			convertView = this.inflater.inflate(R.layout.layout_note_list_item,
					null);
			holder.containerView = convertView
					.findViewById(R.id.layout_container);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.txt_note_title);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.txt_content);
			holder.dateView = (TextView) convertView.findViewById(R.id.txt_date);
			holder.moreButton = (ImageButton) convertView
					.findViewById(R.id.btn_more);
			holder.replyList = (ListView) convertView
					.findViewById(R.id.list_reply);
			convertView.setTag(holder);
		} else {
			holder = (NoteViewHolder) convertView.getTag();
		}
		// The tag and listener are reset on every bind, so a recycled button always carries the
		// current row's note.
		holder.moreButton.setTag(note);
		holder.moreButton.setOnClickListener(new NoteMoreClickListener(this));
		holder.titleView.setText(note.getTitle());
		holder.contentView.setText(note.getContent());
		String date = DateUtils.toFriendlyTime(note.getCreateTime());
		// Friendly strings containing 天, 前 or 刚刚 are shown as is, at 14sp when longer than three
		// characters and 17sp otherwise. Any other result is reparsed and shown as a large day
		// number and a small month, so a note from 5 March reads 5 then 3月.
		if (date.contains("天") || date.contains("前") || date.contains("刚刚")) {
			holder.dateView.setText(date);
			if (date.length() > 3) {
				holder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			} else {
				holder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			}
		} else {
			Date d = DateUtils.parseDate(note.getCreateTime());
			String datestr = "<font color='#038cd2'><big>" + d.getDate()
					+ "</big></font>  <small><small>" + (d.getMonth() + 1)
					+ "月</small></small>";
			holder.dateView.setText(Html.fromHtml(datestr));
			holder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		}
		
		// If the note has replies, show them, or try to fetch if has not fetch yet.
		if (!note.isRepliesLoaded()) {
			holder.replyList.setVisibility(View.GONE);
			this.noteService.loadReplies(note, new NoteRefreshHandler(this));
			note.setRepliesLoaded();
		} else {
			if (!note.getReplies().isEmpty()) {
				holder.replyList.setAdapter(new ReplyAdapter(activity, note
						.getReplies()));
				holder.replyList.setVisibility(View.VISIBLE);
			} else {
				holder.replyList.setVisibility(View.GONE);
			}
		}
		holder.replyList.setOnItemClickListener(new NoteItemClickListener(this,
				note));
		holder.containerView
				.setOnClickListener(new NoteActionClickListener(this, note));
		return convertView;
	}
}
