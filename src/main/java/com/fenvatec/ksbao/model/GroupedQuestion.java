package com.fenvatec.ksbao.model;

/**
 * A list entry that stands for a group of questions (shown with the group mark).
 */
public class GroupedQuestion extends CategoryInfo {
	private static final long serialVersionUID = 1L;
}
