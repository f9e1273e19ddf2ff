/*
 * Adapter over the children of one PlayList node, where a child with no video URL is a folder
 * shown with an arrow. A video shows whether its local file exists, and in checkable mode its
 * check box reflects the shared set of checked positions. The handler argument is not stored.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.PlayList;

import java.io.File;
import java.util.Set;

/**
 * Rows of a video course folder, in the order of its children: sub-folders and videos, a video
 * marked when it has been downloaded. With checkable set, videos get a check box (the download
 * screen) and the checked positions are kept in the given set.
 */
public class PlayListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private PlayList playList;

	private int selected;

	private boolean checkable;

	/**
	 * The adapter only reads this set, so changes made elsewhere show on the next bind.
	 */
	private Set<Integer> checked;

	/**
	 * @param handler not used by the rows, may be null
	 * @param selected the position shown as current
	 * @param checkable show check boxes on videos
	 * @param checked the checked positions (needed when checkable)
	 */
	public PlayListAdapter(Context context, Handler handler, PlayList playList, int selected,
			boolean checkable, Set<Integer> checked) {
		this.inflater = LayoutInflater.from(context);
		this.playList = playList;
		this.selected = selected;
		this.checkable = checkable;
		this.checked = checked;
	}

	@Override
	public int getCount() {
		return playList.getChildCount();
	}

	@Override
	public Object getItem(int position) {
		return playList.getChildren().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_play_list_item, null);
		}
		PlayList item = (PlayList) getItem(position);
		TextView nameView = (TextView) convertView.findViewById(R.id.txt_video_name);
		TextView stateView = (TextView) convertView.findViewById(R.id.txt_video_state);
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.chk_video);
		nameView.setText(item.getName());
		// A null video URL marks a folder, which never gets a check box, even in checkable mode.
		if (item.getVideoUrl() == null) {
			stateView.setText("＞");
			checkBox.setVisibility(View.GONE);
		} else {
			// The disk is checked on every bind, so a finished download shows as soon as the list
			// redraws.
			stateView.setText(new File(item.getLocalPath()).exists() ? "已下载" : "");
			checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
			// The check state is always set on bind so a recycled row does not keep the previous
			// row's state. Positions missing from the set, or a null set, show as unchecked.
			checkBox.setChecked(checkable && checked != null && checked.contains(position));
		}
		return convertView;
	}
}
