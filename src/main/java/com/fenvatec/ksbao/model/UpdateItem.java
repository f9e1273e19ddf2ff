/*
 * Describes one update file by its name, URL and description.
 */
package com.fenvatec.ksbao.model;

import java.io.Serializable;

/**
 * One file of a data-package update.
 */
public class UpdateItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String url;
	private String description;

	/**
	 * Leaves all three fields null; url has no setter, so only the three-argument constructor can
	 * set it.
	 */
	public UpdateItem() {
	}

	/**
	 * Stores the values as given, nulls included.
	 */
	public UpdateItem(String name, String url, String description) {
		this.name = name;
		this.url = url;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
