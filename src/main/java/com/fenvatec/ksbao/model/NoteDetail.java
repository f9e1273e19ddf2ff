/*
 * Holds one reply under a note, linked both by the note's id and by a reference to the Note
 * object, with the author, the name replied to and the reply text.
 */
package com.fenvatec.ksbao.model;

import java.io.Serializable;

/**
 * One reply to a note.
 */
public class NoteDetail implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private int noteId;
	private Note note;
	private String userName;
	private String replyToName = "";
	private String content;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNoteId(int noteId) {
		this.noteId = noteId;
	}

	public Note getNote() {
		return note;
	}

	public void setNote(Note note) {
		this.note = note;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getReplyToName() {
		return replyToName;
	}

	public void setReplyToName(String replyToName) {
		// null is stored as an empty string, and the field starts as "", so getReplyToName never
		// returns null.
		this.replyToName = replyToName == null ? "" : replyToName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
