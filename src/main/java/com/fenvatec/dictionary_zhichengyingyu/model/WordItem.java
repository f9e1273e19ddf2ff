/*
 * Holds one word row as query() fills it: ID, head word, phonetic, explanation, example and its
 * translation, and the favourite flag. Being Serializable, a WordItem can travel as an Intent or
 * Bundle extra.
 */
package com.fenvatec.dictionary_zhichengyingyu.model;

import java.io.Serializable;

/**
 * One row of the word table.
 */
public class WordItem implements Serializable {

	private int id;
	private String word;
	private String phonetic;
	private String explain;
	private String example;
	private String exampleTranslation;
	private String favorite = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getPhonetic() {
		return phonetic;
	}

	public void setPhonetic(String phonetic) {
		this.phonetic = phonetic;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getExample() {
		return example;
	}

	public void setExample(String example) {
		this.example = example;
	}

	public String getExampleTranslation() {
		return exampleTranslation;
	}

	public void setExampleTranslation(String exampleTranslation) {
		this.exampleTranslation = exampleTranslation;
	}

	/** Never null: "" means not a favourite. */
	public String getFavorite() {
		return favorite;
	}

	public void setFavorite(String favorite) {
		// A NULL Favorite column read by query() arrives here as null and becomes "", the same
		// value removeFavorite writes.
		this.favorite = favorite == null ? "" : favorite;
	}
}
