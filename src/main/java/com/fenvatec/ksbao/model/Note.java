/*
 * Holds a note on a question together with its replies. repliesLoaded records whether the replies
 * list has been loaded; setRepliesLoaded sets it and refresh clears it. getTime turns the stored
 * creation text into a Date.
 */
package com.fenvatec.ksbao.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A user's note on a question, with the replies to it.
 */
public class Note implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String content;
	// "yyyy-MM-dd HH:mm:ss"
	private String createTime;
	private int checkStatus;
	private String userName;
	private Question question;
	private List<NoteDetail> replies = new ArrayList<NoteDetail>();
	private boolean repliesLoaded;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/** The creation time as a date (now when it cannot be read). */
	public Date getTime() {
		try {
			// A new formatter is made on each call. Text in another layout, or null, gives the
			// current time instead of an error.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createTime);
		} catch (ParseException e) {
			return new Date();
		} catch (NullPointerException e) {
			return new Date();
		}
	}

	public void setCheckStatus(int checkStatus) {
		this.checkStatus = checkStatus;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Question getQuestion() {
		return question;
	}

	public void setQuestion(Question question) {
		this.question = question;
	}

	/** The question the note belongs to, opened as an exercise. */
	public Question getExerciseId() {
		return question;
	}

	public List<NoteDetail> getReplies() {
		return replies;
	}

	public boolean isRepliesLoaded() {
		return repliesLoaded;
	}

	public void setRepliesLoaded() {
		// Stays true until refresh clears it again.
		this.repliesLoaded = true;
	}

	/** Marks the replies stale, so they are loaded again. */
	public void refresh() {
		this.repliesLoaded = false;
	}
}
