/*
 * Holds whether the account is the full version and its expiry date as text; a fresh account is
 * not the full version and has a null expiry date until the setters run.
 */
package com.fenvatec.ksbao.model;

import java.io.Serializable;

/**
 * The account state of a user for the current subject: full version or not, and until when.
 */
public class UserAccount implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean fullVersion;
	private String expireDate;

	public boolean isFullVersion() {
		return fullVersion;
	}

	public void setFullVersion(boolean fullVersion) {
		this.fullVersion = fullVersion;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}
}
