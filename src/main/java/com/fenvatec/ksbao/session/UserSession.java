/*
 * Holds the session's chosen subject, user and login flag, and serves them to SubjectStore
 * readers. Several methods are aliases: getAppInfo and getNoticeInfo return the subject,
 * getUserInfo and setUserInfo use user, setLoggedIn sets login, and getState returns the session
 * itself.
 */
package com.fenvatec.ksbao.session;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.data.SubjectStore;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.model.UserInfo;

import java.io.Serializable;

/**
 * The current session: the chosen subject, the user and whether the user is logged in.
 */
public class UserSession implements Serializable, SubjectStore {

	private static final long serialVersionUID = 1L;

	private Subject subject;

	private UserInfo user;

	/**
	 * False until setLogin or setLoggedIn runs; nothing here clears it on its own.
	 */
	private boolean login;

	@Override
	public Subject getSubject() {
		return subject;
	}

	public void setSubject(Subject subject) {
		this.subject = subject;
	}

	/** The subject, read for its app name. */
	public Subject getAppInfo() {
		return getSubject();
	}

	/** The subject, read for its notices. */
	public Subject getNoticeInfo() {
		return getSubject();
	}

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	@Override
	public UserInfo getUserInfo() {
		return getUser();
	}

	public void setUserInfo(UserInfo user) {
		setUser(user);
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public void setLoggedIn(boolean login) {
		setLogin(login);
	}

	/** The session's subject and account state. */
	public UserSession getState() {
		// Returns this, not a snapshot, so later changes show through.
		return this;
	}

	/** Reloads the subject and account state held by the application. */
	public void refresh() {
		AppContext app = AppContext.getInstance();
		// When no application instance is available, refresh does nothing.
		if (app != null) {
			app.refresh();
		}
	}
}
