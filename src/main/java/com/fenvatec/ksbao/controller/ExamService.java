/*
 * Connects the exam screens to the server and to the local record store. Every server call wraps
 * the screen's Handler in an ExamReply whose deliver() turns the response Body into a payload and
 * sends it with a what code. readQuestions and readQuestion are the one JSON-to-Question path used
 * by papers, lists, search and rankings. Local practice records go to the RecordRepository the app
 * hands out. The chapter list comes from the data package first, then from the "lectures" cache
 * that LectureService fills.
 */
package com.fenvatec.ksbao.controller;

import android.os.Handler;

import com.fenvatec.ksbao.model.ExamMode;
import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.model.RankingType;
import com.fenvatec.ksbao.network.BaseComponent;
import com.fenvatec.ksbao.network.ExamApi;
import com.fenvatec.ksbao.network.KeyValueApi;
import com.fenvatec.ksbao.network.NoteApi;
import com.fenvatec.ksbao.network.RecordRepository;
import com.fenvatec.ksbao.network.RequestSigner;
import com.fenvatec.ksbao.network.UserRecordApi;
import com.fenvatec.ksbao.network.http.ResponseCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The exam service: practice papers, submitting, favourites and the wrong-question book on the
 * server, the wrong-question lists, rankings and search, and the local practice records.
 * Results reach the screens as Handler messages: what 1 with the payload, -4 with an
 * ActionCallback (login needed), -2 with a message; the methods name their other codes.
 */
public class ExamService extends BaseComponent {
	/** Questions per page of the server's lists. */
	static final int PAGE_SIZE = 20;

	/**
	 * Each service instance builds its own API objects: lists, papers, search and rankings use
	 * examApi; the favourite and wrong flags use noteApi; removals use keyValueApi; chapter
	 * figures use userRecordApi.
	 */
	private final ExamApi examApi = new ExamApi();
	private final NoteApi noteApi = new NoteApi();
	private final KeyValueApi keyValueApi = new KeyValueApi();
	private final UserRecordApi userRecordApi = new UserRecordApi();

	/**
	 * Looked up from the app on every call, so all record methods act on the repository the app
	 * returns at that moment.
	 */
	private RecordRepository records() {
		return getApp().getService(RecordRepository.class);
	}

	/**
	 * The signer's key is put into the paths of the subject lists and rankings; a query string
	 * such as "?kind=fav" is appended to it where needed.
	 */
	private String userKey() {
		return getApp().getService(RequestSigner.class).getKey();
	}

	// ---- local records

	/** Saves an unfinished or finished paper as a practice record (keyed by its create time). */
	public long addHistory(ExamPaper paper) throws IOException {
		return records().saveRecord(paper);
	}

	/**
	 * Same as addHistory; it returns the repository's result unchanged.
	 */
	public long saveRecord(ExamPaper paper) throws IOException {
		return addHistory(paper);
	}

	/** The newest practice records of the user and subject; items are ExamPaper (title, mode, create time). */
	public List getPracticeRecords() {
		return records().listRecords();
	}

	public void deletePracticeRecord(ExamPaper record) {
		records().deleteRecord(record.getCreateTime().getTime());
	}

	/** The whole saved paper of a record; the record is taken out of the list. */
	public ExamPaper loadPracticeRecord(long createTime) {
		return records().loadRecord(createTime);
	}

	/** The lecture chapters of the data package, else those kept from the last overview (ExamPaper items), never null. */
	public List getLectures() {
		List local = getApp().getService(LectureService.class).getLocalLectures();
		if (!local.isEmpty()) {
			return local;
		}
		// "lectures" is the key LectureService.loadLectures saves the chapter list under. A
		// missing value or one of another type gives a new empty list, so callers never receive
		// null.
		Object cached = getApp().getCachedObject("lectures");
		return cached instanceof List ? (List) cached : new ArrayList();
	}

	/**
	 * trim() allows padding, so " 42 " gives 42. A null string (NullPointerException) or
	 * non-digits such as "12a" (NumberFormatException) both give 0.
	 */
	public int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	// ---- papers

	/** Fills the paper with a random practice set of paper.getQuestionCount() questions; what 1. */
	public void createPaper(final ExamPaper paper, Handler handler) {
		examApi.requestHomeList(new ExamReply(handler) {
			@Override
			void deliver(Object body) throws JSONException {
				List<Question> questions = readQuestions(body);
				// A count of 0 or less keeps every question returned. Otherwise the tail is cut:
				// 50 returned with a count of 20 keeps the first 20, while 15 returned with a
				// count of 20 keeps all 15.
				int count = paper.getQuestionCount() > 0 ? paper.getQuestionCount() : questions.size();
				while (questions.size() > count) {
					questions.remove(questions.size() - 1);
				}
				paper.setQuestions(questions);
				// The paper is marked as a random test whatever type it had before, and a title
				// that is already set is kept.
				paper.setPaperType(RankingType.RandomTest.getValue());
				if (paper.getTitle() == null) {
					paper.setTitle("随机练习");
				}
				send(1, paper);
			}
		});
	}

	/** Sends the answers; what 1 when the server took them. */
	public void submitPaper(ExamPaper paper, Handler handler) throws UnsupportedEncodingException, JSONException {
		examApi.submitReply(paper, new ExamReply(handler) {
			@Override
			void deliver(Object body) {
				send(1, body);
			}
		});
	}

	/** Fills the paper with one question (and its group) by id; what 1. */
	public void loadPaper(final ExamPaper paper, String questionId, Handler handler) {
		// The id goes through toInt, so a non-numeric id requests question 0.
		examApi.requestChildTest(toInt(questionId), "", new ExamReply(handler) {
			@Override
			void deliver(Object body) throws JSONException {
				paper.setQuestions(readQuestions(body));
				send(1, paper);
			}
		});
	}

	/** The chapters of the subject with the user's figures: rows "ID", "Name", "Total", "Done", "Right", "Rate". */
	public void getChapters(Handler handler) {
		userRecordApi.requestUserRecord(new RowsReply(handler));
	}

	/** One page (20) of a chapter's questions; what 1 with the ExamPaper, 10 when the page is empty. */
	public void getChapterTests(int chapterId, int pageNum, Handler handler) {
		requestTests("chapter", String.valueOf(chapterId), pageNum, -1, handler);
	}

	// ---- favourites and the wrong-question book

	public void setFavorite(boolean add, int questionId) {
		setAttribute("Fav", add, questionId);
	}

	public void setWrongQuestion(boolean add, int questionId) {
		setAttribute("Err", add, questionId);
	}

	private void setAttribute(String name, boolean on, int questionId) {
		// No Handler is given and deliver is empty, so the flag is sent without telling any screen
		// the outcome. "1" sets the flag and "0" clears it.
		noteApi.submitKeyValueWithId(questionId, name, on ? "1" : "0", new ExamReply(null) {
			@Override
			void deliver(Object body) {
			}
		});
	}

	/** The wrong book per chapter: rows "Subject", "TestNum", "SbjId". */
	public void getSubjects(Handler handler) {
		examApi.requestSubject(userKey(), new RowsReply(handler));
	}

	/** The wrong book by forgetting curve. */
	public void getCurve(Handler handler) {
		examApi.requestHistory(new RowsReply(handler));
	}

	/** The wrong book by error frequency. */
	public void getFrequency(Handler handler) {
		examApi.requestUserData(new RowsReply(handler));
	}

	/** The favourites per chapter: rows "Subject", "TestNum", "SbjId". */
	public void loadCollections(Handler handler) {
		// Same request as getSubjects, but the key carries "?kind=fav", so the rows are
		// per-chapter favourite counts rather than wrong ones.
		examApi.requestSubject(userKey() + "?kind=fav", new RowsReply(handler));
	}

	public void getSubjectTests(int pageNum, String sbjId, Handler handler) {
		requestTests("subject", sbjId, pageNum, RankingType.ErrTest.getValue(), handler);
	}

	public void getCurveTests(int pageNum, String sbjId, Handler handler) {
		requestTests("curve", sbjId, pageNum, RankingType.ErrTest.getValue(), handler);
	}

	public void getFrequencyTests(int pageNum, String sbjId, Handler handler) {
		requestTests("frequency", sbjId, pageNum, RankingType.ErrTest.getValue(), handler);
	}

	/** One page of a chapter's favourites. */
	public void getWrongTests(String sbjId, int pageNum, Handler handler) {
		requestTests("wrong", sbjId, pageNum, RankingType.FavTest.getValue(), handler);
	}

	/**
	 * The path is kind/sbjId/page; for example, chapter 12, page 3 gives "chapter/12/3". A type
	 * below 0, as getChapterTests passes, leaves the new paper's default type.
	 */
	private void requestTests(String kind, String sbjId, int pageNum, final int type, Handler handler) {
		examApi.requestAppData(kind + "/" + sbjId + "/" + pageNum, new ExamReply(handler) {
			@Override
			void deliver(Object body) throws JSONException {
				List<Question> questions = readQuestions(body);
				// what 10 tells a paging screen there are no more questions, so it does not treat
				// an empty page as a paper.
				if (questions.isEmpty()) {
					send(10, null);
					return;
				}
				ExamPaper paper = new ExamPaper();
				paper.setQuestions(questions);
				paper.setMode(ExamMode.Exercise);
				if (type >= 0) {
					paper.setPaperType(type);
				}
				send(1, paper);
			}
		});
	}

	/** Removes favourites (the list the collection opens); what 1 with Boolean. */
	public void removeWrongTests(String ids, Handler handler) {
		keyValueApi.submitKeyValue(ids, "RemoveWrong", new OkReply(handler));
	}

	/** Removes questions from the wrong book; what 1 with Boolean. */
	public void removeRedoTests(String ids, Handler handler) {
		keyValueApi.submitKeyValue(ids, "RemoveRedo", new OkReply(handler));
	}

	// ---- rankings and search

	public void loadWrongRanking(Handler handler) {
		// Both rankings use the same request and differ only in the kind appended to the key; the
		// answer is one ExamPaper built by PaperReply.
		examApi.requestUserScore(userKey() + "?kind=err", new PaperReply(handler));
	}

	public void loadFavoriteRanking(Handler handler) {
		examApi.requestUserScore(userKey() + "?kind=fav", new PaperReply(handler));
	}

	/** One page (20) of the hits; what 1 with arg1 = all hits and the page's ExamPaper, -1 for none. */
	public void searchQuestions(String eName, String keyword, int page, Handler handler) {
		String appEName = getApp().getSession().getSubject().getAppEName();
		examApi.requestSearch(appEName, eName, keyword, page, new ExamReply(handler) {
			@Override
			void deliver(Object body) throws JSONException {
				// A Body that is not an object becomes an empty one, so its Total is 0 and the
				// reply is -1.
				JSONObject result = body instanceof JSONObject ? (JSONObject) body : new JSONObject();
				int total = result.optInt("Total");
				if (total == 0) {
					send(-1, null);
					return;
				}
				ExamPaper paper = new ExamPaper();
				paper.setQuestions(readQuestions(result.opt("Items")));
				paper.setPaperType(10);
				paper.setMode(ExamMode.Exercise);
				// The total count goes in arg1 while obj carries only this page's questions, so a
				// screen can compute the page count, e.g. 45 hits at 20 a page gives 3 pages.
				send(1, total, paper);
			}
		});
	}

	/**
	 * Same as searchQuestions.
	 */
	public void search(String eName, String keyword, int page, Handler handler) {
		searchQuestions(eName, keyword, page, handler);
	}

	// ---- replies

	/** A Body that is an array of rows, each copied into a HashMap of Strings. */
	static final class RowsReply extends ExamReply {
		RowsReply(Handler handler) {
			super(handler);
		}

		@Override
		void deliver(Object body) throws JSONException {
			List<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
			// Any Body that is not an array, including JSONObject.NULL, gives an empty row list
			// that is still sent with what 1.
			JSONArray array = body instanceof JSONArray ? (JSONArray) body : new JSONArray();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				HashMap<String, Object> row = new HashMap<String, Object>();
				JSONArray names = item.names();
				for (int j = 0; names != null && j < names.length(); j++) {
					// optString turns every value into a string, so numbers come back as text (an
					// ID of 7 becomes "7") and nested objects as their JSON text.
					row.put(names.getString(j), item.optString(names.getString(j)));
				}
				rows.add(row);
			}
			send(1, rows);
		}
	}

	/** A Body that is an array of questions, delivered as one ExamPaper. */
	static final class PaperReply extends ExamReply {
		PaperReply(Handler handler) {
			super(handler);
		}

		@Override
		void deliver(Object body) throws JSONException {
			ExamPaper paper = new ExamPaper();
			paper.setQuestions(readQuestions(body));
			paper.setMode(ExamMode.Exercise);
			send(1, paper);
		}
	}

	/** A Body {"Ok": bool}, delivered as a Boolean. */
	static final class OkReply extends ExamReply {
		OkReply(Handler handler) {
			super(handler);
		}

		@Override
		void deliver(Object body) {
			// Any Body that is not an object, or lacks a true "Ok", gives Boolean.FALSE; only
			// "Ok": true gives TRUE.
			boolean ok = body instanceof JSONObject && ((JSONObject) body).optBoolean("Ok");
			send(1, Boolean.valueOf(ok));
		}
	}

	/**
	 * Questions of a Body that is one question or an array of them. A section title is kept only
	 * on the first question of its section.
	 */
	static List<Question> readQuestions(Object body) throws JSONException {
		List<Question> questions = new ArrayList<Question>();
		if (body instanceof JSONObject) {
			questions.add(readQuestion((JSONObject) body));
		} else if (body instanceof JSONArray) {
			JSONArray array = (JSONArray) body;
			// Only neighbouring questions are compared. For titles "A", "A", "B", "A" the result
			// is "A", null, "B", "A", because lastTitle then holds "B". A single object Body skips
			// this step.
			String lastTitle = null;
			for (int i = 0; i < array.length(); i++) {
				Question question = readQuestion(array.getJSONObject(i));
				String title = question.getTitle();
				if (title != null && title.equals(lastTitle)) {
					question.setTitle(null);
				} else {
					lastTitle = title;
				}
				questions.add(question);
			}
		}
		return questions;
	}

	/**
	 * Missing fields fall back to defaults: TestID falls back to AllTestID, Type to "ATest", Score
	 * to "1", and Standalone to true. Other strings fall back to "" and numbers and flags to 0 or
	 * false.
	 */
	static Question readQuestion(JSONObject item) throws JSONException {
		Question question = new Question();
		question.setId(item.optInt("AllTestID"));
		question.setTestId(item.optInt("TestID", item.optInt("AllTestID")));
		question.setChildTableName(item.optString("ChildTableName"));
		question.setChildTableId(item.optInt("ChildTableID"));
		question.setType(item.optString("Type", "ATest"));
		question.setTitle(item.optString("Title"));
		question.setSharedStem(item.optString("SharedStem"));
		question.setContent(item.optString("Content"));
		Map<String, String> options = new LinkedHashMap<String, String>();
		// LinkedHashMap keeps the options in server order, so options show in the order sent. If
		// two options share a Key, the later Text replaces the earlier one.
		JSONArray array = item.optJSONArray("Options");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject option = array.getJSONObject(i);
			options.put(option.optString("Key"), option.optString("Text"));
		}
		question.setOptions(options);
		question.setAnswer(item.optString("Answer"));
		question.setExplanation(item.optString("Explanation"));
		question.setScore(item.optString("Score", "1"));
		question.setGroupHead(item.optBoolean("GroupHead"));
		question.setStandalone(item.optBoolean("Standalone", true));
		// A group's head is not yet prompted: its first visit shows the group prompt.
		question.setBrowsed(question.isGroupHead());
		question.setFavState(item.optInt("Fav"));
		return question;
	}
}
