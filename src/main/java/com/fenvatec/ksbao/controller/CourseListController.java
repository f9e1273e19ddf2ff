/*
 * loadCourseList parses the server's JSON into a VideoPlayList tree, keeps it in courseTree and
 * hands the root to the listener. getFreePlayList later walks that stored tree, so its list is
 * empty until a load has succeeded.
 */
package com.fenvatec.ksbao.controller;

import android.content.Context;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.model.PlayList;
import com.fenvatec.ksbao.model.VideoPlayList;
import com.fenvatec.ksbao.network.ApiService;
import com.fenvatec.ksbao.network.BaseComponent;
import com.fenvatec.ksbao.network.http.ResponseCallback;
import com.fenvatec.ksbao.util.ResourceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The video course tree: folders and videos, loaded once from the course list address.
 */
public class CourseListController extends BaseComponent {

	/** Videos of each folder that a trial subject may play (VideoItemClickListener: position < 3). */
	private static final int FREE_COUNT = 3;

	/**
	 * Replaced only by a successful parse; a failed load leaves the previous tree in place.
	 */
	private VideoPlayList courseTree;

	/**
	 * Loads the course tree from url (on the server address, see ResourceUtil.toServerUrl) and gives
	 * the root to the listener on the main thread; null when it could not be loaded.
	 */
	public void loadCourseList(Context context, String url, final CourseListListener listener) {
		getApp().getService(ApiService.class).get(url, new ResponseCallback() {
			@Override
			public void onSuccess(int statusCode, String rawResponse) {
				VideoPlayList root = null;
				try {
					JSONObject result = new JSONObject(rawResponse);
					Object body = result.opt("Body");
					// A missing Status counts as 200; the Body must be an array, otherwise the
					// listener gets null.
					if (result.optInt("Status", 200) == 200 && body instanceof JSONArray) {
						root = new VideoPlayList();
						root.setName("视频教学");
						addChildren(root, (JSONArray) body);
						courseTree = root;
					}
				} catch (JSONException e) {
					root = null;
				}
				listener.onCoursesLoaded(root);
			}

			@Override
			public void onFailure(Throwable error, String body) {
				listener.onCoursesLoaded(null);
			}
		});
	}

	/**
	 * The node with its children; the whole tree comes with the first load.
	 */
	public PlayList loadCourseTree(PlayList node) {
		return node;
	}

	/**
	 * The videos of the loaded tree that are free to play, in one list.
	 */
	public PlayList getFreePlayList(AppContext context) {
		VideoPlayList free = new VideoPlayList();
		free.setName("免费视频");
		if (courseTree != null) {
			addFree(free, courseTree);
		}
		return free;
	}

	private void addFree(VideoPlayList free, PlayList folder) {
		for (int i = 0; i < folder.getChildCount(); i++) {
			PlayList item = (PlayList) folder.getChildren().get(i);
			// Folders keep a children list, while videos had theirs set to null when they were
			// built, and that is how the two are told apart.
			if (item.getChildren() != null) {
				addFree(free, item);
			} else if (i < FREE_COUNT) {
				VideoPlayList video = new VideoPlayList();
				video.setName(item.getName());
				video.setVideoUrl(item.getVideoUrl());
				video.setItems(null);
				free.addChild(video);
			}
		}
	}

	private void addChildren(VideoPlayList parent, JSONArray items) throws JSONException {
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			VideoPlayList node = new VideoPlayList();
			node.setName(item.optString("Name"));
			// A null or empty Url makes the node a folder whose Children are read recursively; a
			// folder without Children stays empty.
			String url = item.isNull("Url") ? "" : item.optString("Url");
			if (url.length() == 0) {
				JSONArray children = item.optJSONArray("Children");
				if (children != null) {
					addChildren(node, children);
				}
			} else {
				// Video urls are turned into server urls here, and setting items to null marks the
				// node as a video.
				node.setVideoUrl(ResourceUtil.toServerUrl(getApp(), url));
				node.setItems(null);
			}
			parent.addChild(node);
		}
	}
}
