/*
 * Copies the question list and holds a 1-based page; setPageNo clamps the page to the count, so
 * the slice bounds in getPageQuestions stay valid.
 */
package com.fenvatec.ksbao.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a list of questions on the client, 20 to a page.
 */
public class QuestionPager {
	private static final int PAGE_SIZE = 20;

	private final List questions;
	private int pageNo = 1;

	public QuestionPager(List questions) {
		this.questions = new ArrayList(questions);
	}

	/** Moves to the page, kept within 1..page count. */
	public void setPageNo(int pageNo) {
		this.pageNo = Math.max(1, Math.min(pageNo, getPageCount()));
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageCount() {
		// Rounds up and is at least 1: 41 questions give (41 + 19) / 20 = 3 pages, and an empty
		// list still has page 1.
		return Math.max(1, (questions.size() + PAGE_SIZE - 1) / PAGE_SIZE);
	}

	public List getPageQuestions() {
		int from = (pageNo - 1) * PAGE_SIZE;
		int to = Math.min(from + PAGE_SIZE, questions.size());
		return new ArrayList(questions.subList(from, to));
	}
}
