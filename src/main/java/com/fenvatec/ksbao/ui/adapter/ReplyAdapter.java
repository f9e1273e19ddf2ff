/*
 * Backs the nested reply list inside a note row. Each item is a NoteDetail rendered as one line of
 * text naming the replier, the person replied to if any, and the content.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.NoteDetail;
import com.fenvatec.ksbao.util.DateUtils;

import java.util.List;

public final class ReplyAdapter extends BaseAdapter 
{
	private LayoutInflater inflater;
	private List items;
	
	public ReplyAdapter(Context context, List items)
	{
		this.inflater = LayoutInflater.from(context);
		this.items = items;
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
		// Position ids, matching NoteItemClickListener, which also looks replies up by position.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		ReplyViewHolder holder;
		
		if(convertView == null)
		{
			holder = new ReplyViewHolder(this);
			convertView = this.inflater.inflate(R.layout.layout_reply_list_item, null);
			holder.contentView = (TextView)convertView.findViewById(R.id.txt_reply_content);
			convertView.setTag(holder);
		}else
		{
			holder = (ReplyViewHolder)convertView.getTag();
		}
		NoteDetail n = (NoteDetail)this.items.get(position);
		// With user name u and content c, an empty reply-to name gives "u 回复 ：c", and a reply-to
		// name r gives "u 回复 r：c".
		String operator = DateUtils.isEmpty(n.getReplyToName()) ? "：" : (n.getReplyToName() + "：");
		holder.contentView.setText( n.getUserName() + " 回复 " + operator + n.getContent());
		return convertView;
	}
}
