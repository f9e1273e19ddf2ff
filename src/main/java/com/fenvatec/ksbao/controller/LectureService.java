/*
 * Supplies the lecture chapters and their sections, either from the server overview or from the
 * subject's SQLite data package. loadLectures parses the overview and, as a side effect, fills the
 * sections map, which loadSections reads. It also saves the chapter list under "lectures", which
 * ExamService.getLectures reads. The local methods read the same shapes straight from the package,
 * so screens can use either source.
 */
package com.fenvatec.ksbao.controller;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.network.BaseComponent;
import com.fenvatec.ksbao.network.ExamApi;
import com.fenvatec.ksbao.network.http.ResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lectures of the current subject, from the server or from the subject's data package: the
 * chapters, and the sections of each chapter with their HTML.
 */
public class LectureService extends BaseComponent {

	/**
	 * Answers a lecture request on the main thread.
	 */
	public interface LoadNode {
		void success(List lecture);

		void fail(String msg);
	}

	private final ExamApi examApi = new ExamApi();

	/** Sections of each chapter id, kept from the last load. */
	private final Map<Integer, List> sections = new HashMap<Integer, List>();

	/**
	 * The chapters; each item is an ExamPaper with the chapter's id and name.
	 */
	public void loadLectures(final LoadNode node) {
		// The whole overview, with every chapter's sections, comes in one response. That is why
		// parsing it also fills the sections map.
		examApi.requestOverview(new ResponseCallback() {
			@Override
			public void onSuccess(int statusCode, String rawResponse) {
				try {
					JSONObject result = new JSONObject(rawResponse);
					Object body = result.opt("Body");
					// A missing Status counts as 200, but a Body that is not an array is a
					// failure. The server's Msg is used when present, else the fixed text.
					if (result.optInt("Status", 200) != 200 || !(body instanceof JSONArray)) {
						node.fail(result.optString("Msg", "讲义不存在！"));
						return;
					}
					List chapters = readChapters((JSONArray) body);
					// Saved before success is called, so the cache is already up to date when the
					// screen gets the chapters.
					getApp().saveCachedObject("lectures", chapters, false);
					node.success(chapters);
				} catch (JSONException e) {
					node.fail("数据解析失败");
				}
			}

			@Override
			public void onFailure(Throwable error, String body) {
				node.fail("网络连接失败");
			}
		});
	}

	/**
	 * The sections of one chapter; each item is a Map with "key", "title", "teachfile" (HTML) and
	 * "mainPoint" (HTML).
	 */
	public void loadSections(final int lectureId, final LoadNode node) {
		// Sections are cached from any earlier overview load, so a chapter already seen answers at
		// once with no request.
		if (sections.containsKey(lectureId)) {
			node.success(sections.get(lectureId));
			return;
		}
		// A cache miss reloads the whole overview just to fill the map. An id that is still not
		// found gives an empty list, not a failure.
		loadLectures(new LoadNode() {
			@Override
			public void success(List lecture) {
				List found = sections.get(lectureId);
				node.success(found != null ? found : new ArrayList());
			}

			@Override
			public void fail(String msg) {
				node.fail(msg);
			}
		});
	}

	private List readChapters(JSONArray body) throws JSONException {
		List chapters = new ArrayList();
		for (int i = 0; i < body.length(); i++) {
			JSONObject item = body.getJSONObject(i);
			ExamPaper chapter = new ExamPaper();
			chapter.setId(item.optInt("ID"));
			chapter.setName(item.optString("Name"));
			chapters.add(chapter);
			List list = new ArrayList();
			JSONArray children = item.optJSONArray("Sections");
			for (int j = 0; children != null && j < children.length(); j++) {
				JSONObject child = children.getJSONObject(j);
				Map<String, String> section = new HashMap<String, String>();
				section.put("key", String.valueOf(child.optInt("ID")));
				section.put("title", child.optString("Name"));
				section.put("teachfile", child.optString("Html"));
				section.put("mainPoint", child.optString("MainPoint"));
				list.add(section);
			}
			// Keyed by chapter id. A later load replaces each chapter's list, and entries for
			// chapters no longer sent stay in the map.
			sections.put(chapter.getId(), list);
		}
		return chapters;
	}

	/**
	 * The chapters in the subject's data package (table lecture, parent_id 0); empty without one.
	 */
	public List getLocalLectures() {
		List chapters = new ArrayList();
		// Null when no subject is chosen or its package file is missing; both give an empty list.
		SQLiteDatabase db = openSubjectDatabase();
		if (db == null) {
			return chapters;
		}
		// Chapters are the rows whose parent_id is 0, ordered by id.
		Cursor cursor = db.rawQuery("select id, name from lecture where parent_id = ? order by id",
				new String[] { "0" });
		while (cursor.moveToNext()) {
			ExamPaper chapter = new ExamPaper();
			chapter.setId(cursor.getInt(0));
			chapter.setName(cursor.getString(1));
			chapters.add(chapter);
		}
		// The cursor and the database are closed on every path that opened them, because each call
		// opens its own read-only connection.
		cursor.close();
		db.close();
		return chapters;
	}

	/**
	 * The sections of a chapter in the subject's data package, as loadSections gives them.
	 */
	public List getLocalSections(int lectureId) {
		List list = new ArrayList();
		SQLiteDatabase db = openSubjectDatabase();
		if (db == null) {
			return list;
		}
		// Sections are the rows whose parent_id is the chapter id. The map keys match
		// readChapters, so screens can read server and local sections the same way.
		Cursor cursor = db.rawQuery(
				"select id, name, html, main_point from lecture where parent_id = ? order by id",
				new String[] { String.valueOf(lectureId) });
		while (cursor.moveToNext()) {
			Map<String, String> section = new HashMap<String, String>();
			section.put("key", String.valueOf(cursor.getInt(0)));
			section.put("title", cursor.getString(1));
			// A NULL html or main_point column becomes "", so the HTML views never get null.
			section.put("teachfile", cursor.isNull(2) ? "" : cursor.getString(2));
			section.put("mainPoint", cursor.isNull(3) ? "" : cursor.getString(3));
			list.add(section);
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * The data package of the current subject: the data root, the category code, the subject value.
	 */
	private SQLiteDatabase openSubjectDatabase() {
		Subject subject = getApp().getSession().getSubject();
		if (subject == null) {
			return null;
		}
		// The root is joined to the code with no separator added. For example, root "/r/", code
		// "c" and value "v" give "/r/c/v.db".
		File file = new File(AppContext.getDataRootPath() + subject.getCode() + File.separator
				+ subject.getValue() + ".db");
		if (!file.isFile()) {
			return null;
		}
		// Opened read-only. Callers must close it, as both local methods do.
		return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}
}
