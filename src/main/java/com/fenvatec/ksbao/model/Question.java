/*
 * Holds one question as a plain mutable bean: server ids, stem and options, the correct answer
 * and, while a paper is answered, the user's answer, favourite and wrong-book marks and whether it
 * was browsed. Several getters are aliases of one field: getId, getAllTestId, getTopicId and
 * getTopic all return id, getAnswer and getRightAnswer return answer, and getFavState and
 * getFavorite return favState. isRight compares the user's answer with the correct one. A fresh
 * question is a standalone ATest item worth score "1", with an empty option map that keeps
 * insertion order.
 */
package com.fenvatec.ksbao.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One question: its ids on the server, its content and options, the correct answer, and the
 * user's answer and marks while a paper is answered.
 */
public class Question implements Serializable {
	private static final long serialVersionUID = 1L;

	// 服务器的 AllTestID
	private int id;
	/**
	 * Zero means no separate test id; getTestId then falls back to id.
	 */
	private int testId;
	private String childTableName = "";
	private int childTableId;
	private String topic;
	private String type = "ATest";
	private String title;
	private boolean titleShown;
	private String sharedStem;
	private String content;
	// 选项: key -> 内容, 保持顺序
	private Map<String, String> options = new LinkedHashMap<String, String>();
	// 正确答案
	private String answer;
	// 用户答案, null = 未作答
	private String userAnswer;
	private String explanation;
	/**
	 * Kept as text, not a number; the default is "1".
	 */
	private String score = "1";
	private boolean groupHead;
	private boolean standalone = true;
	// 0 = 未收藏, 3 = 已收藏
	private int favState;
	// 3 = 已加入错题本
	private int status;
	private boolean browsed;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getAllTestId() {
		return id;
	}

	public int getTopicId() {
		return id;
	}

	public int getTestId() {
		// Example: id 57 with testId 0 returns 57, while testId 12 returns 12.
		return testId != 0 ? testId : id;
	}

	public void setTestId(int testId) {
		this.testId = testId;
	}

	public String getChildTableName() {
		return childTableName;
	}

	public void setChildTableName(String childTableName) {
		this.childTableName = childTableName;
	}

	public int getChildTableId() {
		return childTableId;
	}

	public void setChildTableId(int childTableId) {
		this.childTableId = childTableId;
	}

	/** The question key (AllTestID) under which the notes file a note and its replies. */
	public int getTopic() {
		return id;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean hasTitle() {
		// Null and the empty string both count as no title.
		return title != null && title.length() > 0;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleShown(boolean titleShown) {
		this.titleShown = titleShown;
	}

	public String getSharedStem() {
		return sharedStem;
	}

	public void setSharedStem(String sharedStem) {
		this.sharedStem = sharedStem;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Map<String, String> getOptions() {
		// Returns the map itself, so a caller that adds or removes options changes this question.
		return options;
	}

	public void setOptions(Map<String, String> options) {
		// Stored as given; a map without insertion order, unlike the default LinkedHashMap, would
		// list options in any order.
		this.options = options;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getRightAnswer() {
		return answer;
	}

	public String getUserAnswer() {
		return userAnswer;
	}

	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}

	/** Whether the user's answer is the correct one. */
	public boolean isRight() {
		// Both answers must be set, and case is ignored: user "ab" matches answer "AB". A null
		// user answer (unanswered) is never right.
		return userAnswer != null && answer != null && answer.equalsIgnoreCase(userAnswer);
	}

	public String getExplanation() {
		return explanation;
	}

	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public boolean isGroupHead() {
		return groupHead;
	}

	public void setGroupHead(boolean groupHead) {
		this.groupHead = groupHead;
	}

	public boolean isStandalone() {
		return standalone;
	}

	public void setStandalone(boolean standalone) {
		this.standalone = standalone;
	}

	public int getFavState() {
		return favState;
	}

	public void setFavState(int favState) {
		this.favState = favState;
	}

	public int getFavorite() {
		return favState;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isBrowsed() {
		return browsed;
	}

	public void setBrowsed(boolean browsed) {
		this.browsed = browsed;
	}
}
