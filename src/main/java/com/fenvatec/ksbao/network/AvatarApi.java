/*
 * Sends and fetches the user's avatar image. uploadAvatar streams a fixed local JPEG to the upload
 * URL, and downloadAvatar builds a per-user image URL and hands it to FileDownloader.
 */
package com.fenvatec.ksbao.network;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.network.http.DownloadCallback;
import com.fenvatec.ksbao.network.http.FileDownloader;
import com.fenvatec.ksbao.network.http.ResponseCallback;
import com.fenvatec.ksbao.util.ResourceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.apache.http.entity.InputStreamEntity;

/**
 * 处理用户头像相关的网络请求
 */
public class AvatarApi extends BaseRequest {

	public final void uploadAvatar(ResponseCallback responseCallback) {
		String url = ResourceUtil.format(getAppContext(), R.string.format_url_upload_avatar);
		InputStreamEntity entity = null;
		// The file is always headImage.jpg in the app's internal files directory, so it has to be
		// written there before an upload is started.
		File file = new File(AppContext.getInstance().getFilesDir().getAbsolutePath() + "/" + "headImage" + ".jpg");
		try {
			entity = new InputStreamEntity(new FileInputStream(file), file.length());
		} catch (FileNotFoundException e) {
			// A missing file is reported to the callback with an empty message, and the method
			// returns without making any request.
			responseCallback.handleFailure(e, "");
			return;
		}
		post(url, entity, "application/octet-stream", responseCallback);
	}

	public final void downloadAvatar(DownloadCallback callback) {
		// For user id 42 the URL is the format_new_head_url string followed by 42.jpg.
		String url = getAppContext().getString(R.string.format_new_head_url) + getAppContext().getSession().getUser().getUserId() + ".jpg";
		System.out.println(url);
		new FileDownloader().download(url, callback);
	}

}
