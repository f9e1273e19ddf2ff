/*
 * Looks up users by typed name for the login hint, and loads or uploads the avatar. fetchUserInfo
 * drops replies for names that are no longer the latest one typed. loadAvatar keeps a copy in the
 * user's cache file 1.jpg and stores its expiry as the file's modification time, so later calls
 * can reuse it without a request.
 */
package com.fenvatec.ksbao.controller;

import android.os.Handler;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.model.UserInfo;
import com.fenvatec.ksbao.network.AvatarApi;
import com.fenvatec.ksbao.network.BaseComponent;
import com.fenvatec.ksbao.network.ExamApi;
import com.fenvatec.ksbao.network.http.DownloadCallback;
import com.fenvatec.ksbao.network.http.ResponseCallback;
import com.fenvatec.ksbao.util.CacheUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

/**
 * The user's name hint on the login screen and the avatar (load and upload).
 */
public class UserService extends BaseComponent {

	/** How long a loaded avatar is used before it is fetched again: 30 hours. */
	private static final long AVATAR_KEEP = 1800L * 1000 * 60;

	/** Answer of {@link #fetchUserInfo}: the user behind a name, or that no such user exists. */
	public interface UserFetchCallback {
		void success(UserInfo user);

		void notExist();
	}

	/** The name of the latest lookup; replies for older names are dropped. */
	private String latestName;

	/**
	 * Looks up the user behind a typed name (called on every keystroke). An empty name is not
	 * looked up.
	 */
	public void fetchUserInfo(final String username, final UserFetchCallback callback) {
		// latestName is set before the empty check, so an empty name still causes any pending
		// reply for an earlier name to be dropped.
		latestName = username;
		if (username == null || username.trim().length() == 0) {
			return;
		}
		getApp().getService(ExamApi.class).requestByNameAndId(username, 0, new ResponseCallback() {
			@Override
			public void onSuccess(int statusCode, String body) {
				if (!username.equals(latestName)) {
					return;
				}
				try {
					JSONObject reply = new JSONObject(body);
					// Only a Status of 200 with an object Body counts as a user. Any other reply,
					// or one that cannot be parsed, is reported as notExist.
					if (reply.optInt("Status") == 200 && reply.optJSONObject("Body") != null) {
						callback.success(parseUser(reply.getJSONObject("Body")));
					} else {
						callback.notExist();
					}
				} catch (Exception e) {
					callback.notExist();
				}
			}

			@Override
			public void onFailure(Throwable error, String body) {
				// A failed request whose body still carries a Status field is read as a normal
				// reply, so an error answer can still end in notExist. Other failures give no
				// callback at all.
				if (username.equals(latestName) && body != null && body.contains("\"Status\"")) {
					onSuccess(0, body);
				}
			}
		});
	}

	/** A user as the server describes it: {"UserID", "UserName", "NickName", "RealName", "Exam"}. */
	static UserInfo parseUser(JSONObject json) {
		// The opt calls give 0 or an empty string for missing fields, and a missing Exam gives an
		// exam with an empty name.
		UserInfo user = new UserInfo();
		user.setUserId(json.optInt("UserID"));
		user.setUsername(json.optString("UserName"));
		user.setNickName(json.optString("NickName"));
		user.setRealName(json.optString("RealName"));
		Subject exam = new Subject();
		JSONObject examJson = json.optJSONObject("Exam");
		exam.setName(examJson == null ? "" : examJson.optString("Name"));
		user.setExam(exam);
		return user;
	}

	/**
	 * Loads the avatar of the logged-in user: what 1 with the image file, -4 when there is none.
	 * A file loaded (or uploaded) less than 30 hours ago is used again without a request.
	 */
	public void loadAvatar(String username, final Handler handler) {
		final AppContext app = getApp();
		final File cached = CacheUtils.getCacheFile(app, "1.jpg", username);
		// The expiry is stored as the modification time, set 30 hours ahead on download, so the
		// copy is used while that time is still in the future. A cached avatar is served even when
		// no user is logged in.
		if (cached.exists() && cached.lastModified() > System.currentTimeMillis()) {
			handler.sendMessage(handler.obtainMessage(1, cached));
			return;
		}
		if (app.getSession().getUser() == null) {
			handler.sendEmptyMessage(-4);
			return;
		}
		app.getService(AvatarApi.class).downloadAvatar(new DownloadCallback() {
			@Override
			public void onSuccess(File file) {
				try {
					copy(file, cached);
					cached.setLastModified(System.currentTimeMillis() + AVATAR_KEEP);
					handler.sendMessage(handler.obtainMessage(1, cached));
				} catch (IOException e) {
					// When copying into the cache fails, the downloaded file is sent directly and
					// the cache copy gets no expiry.
					handler.sendMessage(handler.obtainMessage(1, file));
				}
			}

			@Override
			public void onFailure(Throwable error) {
				handler.sendEmptyMessage(-4);
			}
		});
	}

	/** The same as {@link #loadAvatar}, as the subject centre calls it. */
	public void getUserInfo(String username, Handler handler) {
		loadAvatar(username, handler);
	}

	/** The same as {@link #loadAvatar}, as the notes screens call it. */
	public void loadUserPhoto(String username, Handler handler) {
		loadAvatar(username, handler);
	}

	/** Uploads files/headImage.jpg as the new avatar: what 1 when the server has it. */
	public void uploadAvatar(Handler handler) {
		getApp().getService(AvatarApi.class).uploadAvatar(new ExamReply(handler) {
			@Override
			void deliver(Object body) {
				// The reply body is not read; reaching deliver is enough to report success.
				send(1, null);
			}
		});
	}

	private static void copy(File from, File to) throws IOException {
		// Opening the output would truncate the file before it is read, so copying a file onto its
		// own path does nothing.
		if (from.getAbsolutePath().equals(to.getAbsolutePath())) {
			return;
		}
		// The cache folder may not exist yet.
		to.getParentFile().mkdirs();
		InputStream in = new FileInputStream(from);
		try {
			OutputStream out = new FileOutputStream(to);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
