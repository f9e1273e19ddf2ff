/*
 * Holds the user's profile fields as plain values. setUsername fills userName and setRegion fills
 * address, which are read back through getUserName and getAddress.
 */
package com.fenvatec.ksbao.model;

import java.io.Serializable;

/**
 * The user's profile as the server keeps it.
 */
public class ProfileData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userName;
	private String nickName;
	private String address;
	private String email;
	private boolean male;
	private String tel;
	/**
	 * Kept as text, and no format is checked when it is set.
	 */
	private String birthday;

	public String getUserName() {
		return userName;
	}

	public void setUsername(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAddress() {
		return address;
	}

	public void setRegion(String region) {
		this.address = region;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean isMale() {
		return male;
	}

	public void setMale(boolean male) {
		this.male = male;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	/** The birthday as "yyyy-MM-dd", or null when unknown. */
	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
}
