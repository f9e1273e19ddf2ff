/*
 * Each method sends one request through a network service with an ExamReply that turns a 200 reply
 * into what 1 for the Handler, while error statuses, login demands and failed requests are
 * reported by ExamReply itself. updateUserInfo and register send the same AccountRequest call and
 * ignore the reply body.
 */
package com.fenvatec.ksbao.controller;

import android.os.Handler;
import android.util.Log;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.ProfileData;
import com.fenvatec.ksbao.network.AccountRequest;
import com.fenvatec.ksbao.network.ApiService;
import com.fenvatec.ksbao.network.BaseComponent;
import com.fenvatec.ksbao.network.UsernameApi;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's profile (load and update), registration and password recovery.
 */
public class AccountService extends BaseComponent {

	/** Loads the profile of the account in the "username" setting: what 1 with a ProfileData. */
	public void loadUserInfo(Handler handler) {
		getApp().getService(UsernameApi.class).requestByUsername(new ExamReply(handler) {
			@Override
			void deliver(Object body) {
				// A Body that is not an object yields a profile with every text field null and
				// male false.
				JSONObject json = body instanceof JSONObject ? (JSONObject) body : new JSONObject();
				ProfileData profile = new ProfileData();
				profile.setUsername(text(json, "UserName"));
				profile.setNickName(text(json, "NickName"));
				profile.setRegion(text(json, "Address"));
				profile.setEmail(text(json, "Email"));
				// Only a Sex of 1 means male; any other value, or a missing one read as 0, means
				// not male.
				profile.setMale(json.optInt("Sex") == 1);
				profile.setTel(text(json, "Tel"));
				profile.setBirthday(text(json, "Birthday"));
				send(1, profile);
			}
		});
	}

	/** The same as {@link #loadUserInfo}, as the subject centre calls it for the user's name. */
	public void loadUserName(Handler handler) {
		loadUserInfo(handler);
	}

	/** Saves the profile of the logged-in user: what 1 when saved. */
	public void updateUserInfo(ProfileData profile, Handler handler) {
		getApp().getService(AccountRequest.class).register(profile, done(handler));
	}

	/**
	 * Creates the account whose name and password the session user carries, with the profile's
	 * nickname and e-mail: what 1 when created, -2 with the server's reason otherwise.
	 */
	public void register(ProfileData profile, Handler handler) {
		getApp().getService(AccountRequest.class).register(profile, done(handler));
	}

	/**
	 * Asks the server to recover the password of an account, given its name and e-mail: what 1 or
	 * -2, each with the server's answer as text.
	 */
	public void findPassword(String username, String email, Handler handler) {
		String url = getApp().getString(R.string.url_forget_password);
		StringEntity entity = null;
		try {
			JSONObject json = new JSONObject();
			json.put("UserName", username);
			json.put("Email", email);
			// If building the JSON or the entity throws, the error is only logged, and the post
			// below still goes out with a null entity.
			entity = new StringEntity(json.toString(), "UTF-8");
		} catch (JSONException e) {
			Log.e("AccountService", "findPassword", e);
		} catch (UnsupportedEncodingException e) {
			Log.e("AccountService", "findPassword", e);
		}
		getApp().getService(ApiService.class).post(url, entity, "text/json", new ExamReply(handler) {
			@Override
			void deliver(Object body) {
				// An object Body gives its Msg; anything else is sent as its text, so a missing
				// Body arrives as the string null.
				send(1, body instanceof JSONObject ? ((JSONObject) body).optString("Msg") : String.valueOf(body));
			}
		});
	}

	private static ExamReply done(Handler handler) {
		return new ExamReply(handler) {
			@Override
			void deliver(Object body) {
				// The reply Body is not read; reaching this line only means the Status was 200.
				send(1, null);
			}
		};
	}

	private static String text(JSONObject json, String key) {
		// isNull covers both a missing key and a JSON null, which optString would otherwise turn
		// into the text null.
		return json.isNull(key) ? null : json.optString(key);
	}
}
