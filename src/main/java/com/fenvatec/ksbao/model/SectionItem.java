/*
 * Adds no state or behaviour of its own to CategoryInfo.
 */
package com.fenvatec.ksbao.model;

/**
 * A category node whose children are loaded from the server when it is opened.
 */
public class SectionItem extends CategoryInfo {
	private static final long serialVersionUID = 1L;
}
