/*
 * Holds the user as a mutable bean: login name and password, nick and real names, server id, the
 * studied subject, login preferences and the account. Pairs of accessors that differ only in
 * casing read and write the same field. The account is never null, since it starts as a new
 * UserAccount and setAccount replaces null with one.
 */
package com.fenvatec.ksbao.model;

import java.io.Serializable;

/**
 * The user: the login name and password, the names shown, the server id and the account.
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String username;
	private String password;
	private String nickName;
	private String realName;
	private int userId;
	private Subject exam;
	private boolean rememberPassword;
	private boolean autoLogin;
	private UserAccount account = new UserAccount();

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Reads the same field as getUsername; setUserName likewise writes it.
	 */
	public String getUserName() {
		return username;
	}

	public void setUserName(String userName) {
		this.username = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * Reads the same field as getNickName.
	 */
	public String getNickname() {
		return nickName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/** The subject the user studies. */
	public Subject getExam() {
		return exam;
	}

	public void setExam(Subject exam) {
		this.exam = exam;
	}

	public boolean isRememberPassword() {
		return rememberPassword;
	}

	public void setRememberPassword(boolean rememberPassword) {
		this.rememberPassword = rememberPassword;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public UserAccount getAccount() {
		return account;
	}

	public void setAccount(UserAccount account) {
		// Null yields a fresh non-full account, so getAccount().isFullVersion() needs no null
		// check.
		this.account = account == null ? new UserAccount() : account;
	}

	/** The logged-in user's own profile (the name and password it logged in with). */
	public UserInfo getProfile() {
		// Returns this same object, not a copy, so changes made through the profile change the
		// user.
		return this;
	}
}
