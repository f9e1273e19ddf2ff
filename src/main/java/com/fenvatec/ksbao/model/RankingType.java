/*
 * Maps each question-list kind to a numeric paper type and a display title; fromValue turns a
 * stored paper type back into a kind.
 */
package com.fenvatec.ksbao.model;

/**
 * Kinds of question lists; the value is kept as the paper type.
 */
public enum RankingType {
	FavTest(1, "我的收藏"), ErrTest(2, "我的错题"), ErrTop(3, "错题排行"), FavTop(5, "收藏排行"), ChapterTest(8, "章节练习"), ChapterCheck(9, "模拟考试"), RandomTest(13, "随机练习");

	private final int value;
	private final String title;

	RankingType(int value, String title) {
		this.value = value;
		this.title = title;
	}

	public int getValue() {
		return value;
	}

	public String getTitle() {
		return title;
	}

	/** The type with that value; ChapterTest for any other paper type. */
	public static RankingType fromValue(int value) {
		// Linear scan over the seven constants; for example, 4 matches none and yields
		// ChapterTest.
		for (RankingType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return ChapterTest;
	}
}
