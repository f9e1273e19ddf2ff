/*
 * Adds no state: getPlayUrl and getUrl both return the inherited video URL, and getCount returns
 * the inherited child count.
 */
package com.fenvatec.ksbao.model;

import java.util.List;

/**
 * The play list handed to the video player: the same node as PlayList, under the player's names.
 */
public class VideoPlayList extends PlayList {
	private static final long serialVersionUID = 1L;

	public String getPlayUrl() {
		return getVideoUrl();
	}

	public String getUrl() {
		return getVideoUrl();
	}

	public int getCount() {
		return getChildCount();
	}
}
