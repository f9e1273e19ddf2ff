/*
 * Handles the login session against the server. login builds a URL path from the user name and a
 * key derived from the password, then turns the reply into a new UserInfo. The handlers, not this
 * class, put that user into the session. loadExpiryDate and changePassword rely on that session:
 * the first reads its subject, the second its user. logout clears both the session flags and the
 * cookies.
 */
package com.fenvatec.ksbao.controller;

import android.os.Handler;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.model.UserAccount;
import com.fenvatec.ksbao.model.UserInfo;
import com.fenvatec.ksbao.network.AccountRequest;
import com.fenvatec.ksbao.network.ApiService;
import com.fenvatec.ksbao.network.BaseComponent;
import com.fenvatec.ksbao.network.ExamApi;
import com.fenvatec.ksbao.network.RequestSigner;
import com.fenvatec.ksbao.network.http.CookieConfig;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The login session: log in and out, change the password, and the current subject's expiry date
 * and notices.
 */
public class LoginService extends BaseComponent {

	/**
	 * Logs in with the draft's name and password. what 1 carries the logged-in UserInfo (the
	 * handlers put it into the session); -2 the reason it failed; -4 as usual.
	 */
	public void login(final UserInfo draft, Handler handler) {
		// The path carries a key derived from the password rather than the password itself.
		String key = getApp().getService(RequestSigner.class).getKeyFor(draft.getPassword());
		String userInfo;
		try {
			// Both parts are URL-encoded and joined with "/", e.g. name "ann" and key "k1" give
			// "ann/k1". String.valueOf turns a null into the text "null".
			userInfo = URLEncoder.encode(String.valueOf(draft.getUserName()), "UTF-8") + "/"
					+ URLEncoder.encode(String.valueOf(key), "UTF-8");
		} catch (Exception e) {
			// If encoding fails, the raw name and key are joined instead.
			userInfo = draft.getUserName() + "/" + key;
		}
		getApp().getService(ExamApi.class).requestLoginInfo(userInfo, new ExamReply(handler) {
			@Override
			void deliver(Object body) {
				// The Body is cast straight to a JSONObject.
				JSONObject json = (JSONObject) body;
				UserInfo user = new UserInfo();
				user.setUserId(json.optInt("UserID"));
				user.setUserName(json.optString("UserName"));
				user.setNickName(json.optString("NickName"));
				user.setRealName(json.optString("RealName"));
				// The password and the remember and auto-login choices come from the draft, since
				// the server reply does not hold them.
				user.setPassword(draft.getPassword());
				user.setRememberPassword(draft.isRememberPassword());
				user.setAutoLogin(draft.isAutoLogin());
				// A missing Exam or Account object still gives an empty Subject or UserAccount, so
				// those fields are never null.
				JSONObject exam = json.optJSONObject("Exam");
				Subject subject = new Subject();
				if (exam != null) {
					subject.setName(exam.optString("Name"));
					subject.setValue(exam.optString("AppEName"));
				}
				user.setExam(subject);
				JSONObject account = json.optJSONObject("Account");
				UserAccount userAccount = new UserAccount();
				if (account != null) {
					userAccount.setFullVersion(account.optBoolean("FullVersion"));
					// A JSON null ExpireDate becomes a Java null rather than the text "null".
					userAccount.setExpireDate(account.isNull("ExpireDate") ? null : account.optString("ExpireDate"));
				}
				user.setAccount(userAccount);
				send(1, user);
			}
		});
	}

	/** Ends the session here: no login, no user, no session cookie. */
	public boolean logout() {
		getApp().getSession().setLogin(false);
		getApp().getSession().setUser(null);
		// The session cookie is cleared as well, so later requests are not sent as the old user.
		CookieConfig.clearCookies();
		return true;
	}

	/**
	 * Loads the expiry date and the notices of the current subject into it; then what 1 (or -2 /
	 * -4).
	 */
	public void loadExpiryDate(AppContext appContext, Handler handler) {
		// The Subject is captured before the request and changed in place in the reply. The
		// session's subject object therefore holds the expiry date and notices when what 1
		// arrives.
		final Subject subject = appContext.getSession().getSubject();
		getApp().getService(AccountRequest.class).requestBySubject(subject.getValue(), new ExamReply(handler) {
			@Override
			void deliver(Object body) {
				JSONObject json = (JSONObject) body;
				// Notices are rebuilt on each load, so the old list is replaced, not added to.
				subject.setExpiryDate(json.optString("ExpiryDate"));
				List notices = new ArrayList();
				JSONArray rows = json.optJSONArray("Notices");
				for (int i = 0; rows != null && i < rows.length(); i++) {
					JSONObject row = rows.optJSONObject(i);
					Map<String, String> notice = new HashMap<String, String>();
					notice.put("Title", row.optString("Title"));
					notice.put("Content", row.optString("Content"));
					notice.put("Time", row.optString("Time"));
					notices.add(notice);
				}
				subject.setNotices(notices);
				send(1, subject);
			}
		});
	}

	/** Changes the logged-in user's password: what 1 when changed, -2 with the reason, -4. */
	public void changePassword(Handler handler, String oldPassword, String newPassword) {
		StringEntity entity = null;
		try {
			JSONObject json = new JSONObject();
			// The user name is read from the session's user, so a logged-in user is needed.
			json.put("UserName", getApp().getSession().getUser().getUserName());
			json.put("OldPassword", oldPassword);
			json.put("NewPassword", newPassword);
			entity = new StringEntity(json.toString(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The JSON goes as the body of a POST with content type "text/json" to the URL in the
		// string resource. Success carries no payload.
		getApp().getService(ApiService.class).post(getApp().getString(R.string.url_change_password), entity,
				"text/json", new ExamReply(handler) {
					@Override
					void deliver(Object body) {
						send(1, null);
					}
				});
	}
}
