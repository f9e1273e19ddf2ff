/*
 * Represents a tree node whose children live in the items list and point back to it through
 * parent. The title doubles as the name and as the string form. selectedIndex keeps the list
 * scroll position so it can be restored when the list is shown again.
 */
package com.fenvatec.ksbao.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of a category tree (subject categories, recharge records, video courses). The children
 * shown in a list are the node's items.
 */
public class CategoryInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String extraInfo;
	private List items = new ArrayList();
	private CategoryInfo parent;
	// 列表滚动位置, 重新显示时恢复
	private int selectedIndex;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return title;
	}

	public void setName(String name) {
		this.title = name;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public List getChildren() {
		return getItems();
	}

	public int getChildCount() {
		// Returns 0 when setItems was given null.
		return items == null ? 0 : items.size();
	}

	/** Adds a child and makes this node its parent. */
	public void addChild(CategoryInfo child) {
		// The parent link is set before the child is listed, so every child added this way can
		// reach its parent. Children put in through setItems get no parent set.
		child.setParent(this);
		items.add(child);
	}

	public CategoryInfo getParent() {
		return parent;
	}

	public void setParent(CategoryInfo parent) {
		this.parent = parent;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setScrollPosition(int position) {
		this.selectedIndex = position;
	}

	@Override
	public String toString() {
		return title;
	}
}
