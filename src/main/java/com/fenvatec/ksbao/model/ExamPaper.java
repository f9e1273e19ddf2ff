/*
 * Holds a paper's question list with the user's answers and derives the results from it: answered
 * and unanswered lists, right and wrong among the answered, scores, and the percentage right. mode
 * is the paper's own mode and currentMode the one being shown, and each is read through several
 * alias getters. The time fields record when answering started, ended and was submitted.
 */
package com.fenvatec.ksbao.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A set of questions and the session of answering them: modes, times, and the results computed
 * from the user's answers.
 */
public class ExamPaper implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String title;
	private String subtitle;
	private String statusDesc;
	private List<Question> questions = new ArrayList<Question>();
	// createPaper 选取的题数
	private int questionCount;
	private int paperId;
	private int sectionId;
	private int actionId;
	// 试卷类型 (RankingType 的值或其它类型)
	private int type;
	private int testKind;
	private int testType;
	// 试卷本身的模式
	private ExamMode mode;
	// 当前显示模式
	private ExamMode currentMode;
	private int lastIndex;
	private Date startTime;
	private Date endTime;
	private Date submitTime;
	/**
	 * Defaults to the moment the paper object was created.
	 */
	private Date createTime = new Date();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		// Falls back to the title when no name was set.
		return name != null ? name : title;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCaption() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public List<Question> getQuestions() {
		return questions;
	}

	public void setQuestions(List<Question> questions) {
		this.questions = questions;
	}

	public List<Question> getTests() {
		return questions;
	}

	/** Shows one page of a longer list. */
	public void setPageQuestions(List questions) {
		// After the list is replaced, totals, results and scores all refer to this page only.
		this.questions = questions;
	}

	/**
	 * Counts the questions actually held, which need not equal questionCount.
	 */
	public int getQuestionTotal() {
		return questions.size();
	}

	public int getQuestionCount() {
		return questionCount;
	}

	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}

	public List<Question> getAnsweredQuestions() {
		List<Question> list = new ArrayList<Question>();
		for (Question question : questions) {
			// An answer counts only when it is non-null and non-empty, so an empty string counts
			// as unanswered.
			if (question.getUserAnswer() != null && question.getUserAnswer().length() > 0) {
				list.add(question);
			}
		}
		return list;
	}

	public List<Question> getAnswers() {
		return getAnsweredQuestions();
	}

	public List<Question> getUnansweredQuestions() {
		List<Question> list = new ArrayList<Question>();
		for (Question question : questions) {
			if (question.getUserAnswer() == null || question.getUserAnswer().length() == 0) {
				list.add(question);
			}
		}
		return list;
	}

	public List<Question> getRightQuestions() {
		List<Question> list = new ArrayList<Question>();
		// Right and wrong are taken from answered questions only, so an unanswered question
		// appears in neither list.
		for (Question question : getAnsweredQuestions()) {
			if (question.isRight()) {
				list.add(question);
			}
		}
		return list;
	}

	public List<Question> getWrongQuestions() {
		List<Question> list = new ArrayList<Question>();
		for (Question question : getAnsweredQuestions()) {
			if (!question.isRight()) {
				list.add(question);
			}
		}
		return list;
	}

	/** The total score of the paper. */
	public int getScore() {
		int score = 0;
		for (Question question : questions) {
			// Scores are strings, and a null or non-numeric score adds 0. For example, scores "2",
			// " 3 " and "x" total 5.
			score += toInt(question.getScore());
		}
		return score;
	}

	/** The score of the questions answered right. */
	public int getUserScore() {
		int score = 0;
		for (Question question : getRightQuestions()) {
			score += toInt(question.getScore());
		}
		return score;
	}

	/** The share of right answers, in percent. */
	public int getReplyValue() {
		// Gives the integer percentage of all questions, unanswered ones included, rounded down.
		// For example, 7 right out of 9 gives 700 / 9 = 77, and an empty paper gives 0.
		return questions.isEmpty() ? 0 : getRightQuestions().size() * 100 / questions.size();
	}

	private static int toInt(String s) {
		try {
			// Catching RuntimeException covers both a null score and text that is not a number.
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public void setPaperId(int paperId) {
		this.paperId = paperId;
	}

	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}

	public int getActionId() {
		return actionId;
	}

	public void setActionId(int actionId) {
		this.actionId = actionId;
	}

	public int getType() {
		return type;
	}

	/**
	 * The value is read back through getType.
	 */
	public void setPaperType(int type) {
		this.type = type;
	}

	public int getTestKind() {
		return testKind;
	}

	public void setTestKind(int testKind) {
		this.testKind = testKind;
	}

	public int getTestType() {
		return testType;
	}

	public void setTestType(int testType) {
		this.testType = testType;
	}

	public ExamMode getMode() {
		return mode;
	}

	public ExamMode getExamMode() {
		return mode;
	}

	public void setMode(ExamMode mode) {
		this.mode = mode;
	}

	public void setExamMode(ExamMode mode) {
		this.mode = mode;
	}

	public ExamMode getCurrentMode() {
		return currentMode;
	}

	public ExamMode getViewMode() {
		return currentMode;
	}

	public ExamMode getSubMode() {
		return currentMode;
	}

	public void setCurrentMode(ExamMode currentMode) {
		this.currentMode = currentMode;
	}

	public int getLastIndex() {
		return lastIndex;
	}

	/**
	 * The index is stored as lastIndex and read back through getLastIndex.
	 */
	public void setCurrentIndex(int index) {
		this.lastIndex = index;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Date getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(Date submitTime) {
		this.submitTime = submitTime;
	}

	public Date getReplyStartTime() {
		return startTime;
	}

	public Date getReplyEndTime() {
		return endTime;
	}

	public Date getReplyDate() {
		return submitTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getDate() {
		return createTime;
	}
}
