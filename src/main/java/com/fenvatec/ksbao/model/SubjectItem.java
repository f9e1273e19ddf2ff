/*
 * Holds an id, a name and an int icon for one grid cell, each set and read through plain
 * accessors.
 */
package com.fenvatec.ksbao.model;

/**
 * One cell of the subject-centre grid.
 */
public class SubjectItem {
	private int id;
	private String name;
	private int icon;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}
