/*
 * Represents a course tree node, which is a video when videoUrl is set and a folder otherwise.
 * Each video url maps to a fixed local file path.
 */
package com.fenvatec.ksbao.model;

import com.fenvatec.ksbao.AppContext;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * A node of the video course tree: a folder (no url) or a video.
 */
public class PlayList extends CategoryInfo {
	private static final long serialVersionUID = 1L;

	private String videoUrl;

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public List getVideos() {
		return getChildren();
	}

	/** Where the video is kept once downloaded: the data root, "video/", md5 of the url. */
	public String getLocalPath() {
		// A folder has no url and therefore no local path.
		if (videoUrl == null) {
			return null;
		}
		String hash;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// %032x keeps leading zeros, so the name is always 32 hex digits. If MD5 is
			// unavailable, the url's hashCode in hex is used instead.
			hash = String.format("%032x", new BigInteger(1, md5.digest(videoUrl.getBytes())));
		} catch (NoSuchAlgorithmException e) {
			hash = Integer.toHexString(videoUrl.hashCode());
		}
		return AppContext.getDataRootPath() + "video/" + hash + ".mp4";
	}
}
