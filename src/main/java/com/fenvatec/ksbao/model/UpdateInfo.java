/*
 * Holds an update's version and its list of files; items starts as an empty list, so getItems is
 * non-null unless setItems is given null.
 */
package com.fenvatec.ksbao.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The files an update of the subject's data package consists of.
 */
public class UpdateInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String version;
	private List<UpdateItem> items = new ArrayList<UpdateItem>();

	public void setVersion(String version) {
		this.version = version;
	}

	public List<UpdateItem> getItems() {
		return items;
	}

	public void setItems(List<UpdateItem> items) {
		this.items = items;
	}
}
