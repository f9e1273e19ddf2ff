/*
 * Holds one expiry flag fixed at construction; there is no setter, so a new instance replaces it.
 */
package com.fenvatec.ksbao.model;

import java.io.Serializable;

/**
 * The trial period of a subject.
 */
public class TrialInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean expired;

	public TrialInfo(boolean expired) {
		this.expired = expired;
	}

	public boolean isExpired() {
		return expired;
	}
}
