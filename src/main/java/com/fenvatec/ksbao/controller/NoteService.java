/*
 * Handles notes and their replies. Each method sends one request through NoteApi or KeyValueApi
 * with a NotesBodyCallback whose convert shapes the Body: lists of Note, one Note, a reply list,
 * or a message. Paging is done here only for the user's own list. Replies are written into the
 * Note object the caller passes.
 */
package com.fenvatec.ksbao.controller;

import android.os.Handler;

import com.fenvatec.ksbao.model.Note;
import com.fenvatec.ksbao.model.NoteDetail;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.network.BaseComponent;
import com.fenvatec.ksbao.network.KeyValueApi;
import com.fenvatec.ksbao.network.NoteApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notes on questions and the replies to them. Every method answers on the handler: what 1 with the
 * result, -2 with a message, -4 with an ActionCallback.
 */
public class NoteService extends BaseComponent {

	/** Notes per page of the user's note list. */
	static final int PAGE_SIZE = 10;

	private final NoteApi noteApi = new NoteApi();

	private final KeyValueApi keyValueApi = new KeyValueApi();

	/**
	 * The current user's notes, page by page (pages start at 1); obj = List of Note.
	 */
	public void loadAllNotes(int page, Handler handler) {
		// Pages are turned into a start row and a count: page 1 asks for rows 1–10, page 3 for
		// rows 21–30.
		noteApi.requestRecordRange((page - 1) * PAGE_SIZE + 1, PAGE_SIZE, new NoteListCallback(handler));
	}

	public void loadNotes(int page, Handler handler) {
		loadAllNotes(page, handler);
	}

	/**
	 * Everyone's notes on one question; obj = List of Note. The server sends them all at once.
	 */
	public void loadNotes(int questionId, int page, Handler handler) {
		// The page argument is not used.
		noteApi.requestCountById(questionId, new NoteListCallback(handler));
	}

	public void fetchNotes(int topicId, int page, Handler handler) {
		loadNotes(topicId, page, handler);
	}

	/**
	 * The current user's own note on the question; obj = Note, or null when there is none.
	 */
	public void loadReplies(Question topic, Handler handler) {
		noteApi.requestItemById(topic.getId(), new NotesBodyCallback(handler) {
			@Override
			Object convert(Object body) throws JSONException {
				// A JSONObject.NULL Body, sent when the user has no note, gives null.
				return body instanceof JSONObject ? toNote((JSONObject) body) : null;
			}
		});
	}

	/**
	 * Loads the replies of a note into note.getReplies(); obj = the same note.
	 */
	public void loadReplies(final Note note, Handler handler) {
		// The note id is sent as the code. The reply's what 1 carries the same Note object, now
		// holding its replies.
		noteApi.requestByCode(String.valueOf(note.getId()), new NotesBodyCallback(handler) {
			@Override
			Object convert(Object body) throws JSONException {
				List<NoteDetail> replies = new ArrayList<NoteDetail>();
				if (body instanceof JSONArray) {
					JSONArray array = (JSONArray) body;
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						NoteDetail reply = new NoteDetail();
						reply.setId(item.optInt("ID"));
						// A reply with no NoteID takes the id of the note asked about.
						reply.setNoteId(item.optInt("NoteID", note.getId()));
						reply.setNote(note);
						reply.setUserName(item.optString("UserName"));
						reply.setReplyToName(item.optString("ReplyToName"));
						reply.setContent(item.optString("Content"));
						replies.add(reply);
					}
				}
				// The list is cleared and refilled in place, so every holder of this Note sees the
				// new replies. Loading twice does not duplicate them.
				note.getReplies().clear();
				note.getReplies().addAll(replies);
				note.setRepliesLoaded();
				return note;
			}
		});
	}

	public void fetchReplies(Note note, Handler handler) {
		loadReplies(note, handler);
	}

	/**
	 * Saves the user's note on a question (a second save replaces the text).
	 */
	public void addNote(int questionId, String content, Handler handler) {
		noteApi.submitNote(questionId, content, new NotesBodyCallback(handler) {
			@Override
			Object convert(Object body) {
				// The Body is passed on as text, so a JSONObject.NULL Body gives "null".
				return body.toString();
			}
		});
	}

	/**
	 * Deletes a note; obj = the server's message.
	 */
	public void deleteNote(String noteId, Handler handler) {
		keyValueApi.submitKeyValue(noteId, "DeleteNote", new NotesBodyCallback(handler) {
			@Override
			Object convert(Object body) {
				// The server's Msg is used when present. Otherwise, or for a non-object Body, the
				// fixed success text is sent.
				return body instanceof JSONObject ? ((JSONObject) body).optString("Msg", "删除成功") : "删除成功";
			}
		});
	}

	/**
	 * Posts a reply; reply is "ReplyID:&lt;id replied to&gt;|&lt;text&gt;".
	 */
	public void submitReply(int topicId, String key, String reply, Handler handler) {
		noteApi.submitKeyValueWithId(topicId, key, reply, new NotesBodyCallback(handler) {
			@Override
			Object convert(Object body) {
				return body.toString();
			}
		});
	}

	/**
	 * Only the question's id and topic are filled; the rest of the Question stays at its defaults.
	 */
	static Note toNote(JSONObject item) {
		Note note = new Note();
		note.setId(item.optInt("ID"));
		note.setTitle(item.optString("Title"));
		note.setContent(item.optString("Content"));
		note.setCreateTime(item.optString("CreateTime"));
		note.setCheckStatus(item.optInt("CheckStatus"));
		note.setUserName(item.optString("UserName"));
		Question question = new Question();
		question.setId(item.optInt("AllTestID"));
		question.setTopic(item.optString("Topic"));
		note.setQuestion(question);
		return note;
	}

	/**
	 * A Body that is an array of notes.
	 */
	static final class NoteListCallback extends NotesBodyCallback {
		NoteListCallback(Handler handler) {
			super(handler);
		}

		@Override
		Object convert(Object body) throws JSONException {
			List<Note> notes = new ArrayList<Note>();
			// Any Body that is not an array gives an empty list with what 1.
			if (body instanceof JSONArray) {
				JSONArray array = (JSONArray) body;
				for (int i = 0; i < array.length(); i++) {
					notes.add(toNote(array.getJSONObject(i)));
				}
			}
			return notes;
		}
	}
}
