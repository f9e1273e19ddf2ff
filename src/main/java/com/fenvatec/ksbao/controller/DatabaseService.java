/*
 * Category and subject data come from the server through ExamRequest and ExamApi, and each reply
 * is parsed by an ExamReply subclass into CategoryInfo, Subject or map objects and sent to the
 * screen's Handler. parse and addChildren call each other to build the tree, stopping at sections,
 * whose subjects are fetched only when loadCategory is called on them. readVersion opens the local
 * package read-only on the calling thread.
 */
package com.fenvatec.ksbao.controller;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.fenvatec.ksbao.model.CategoryInfo;
import com.fenvatec.ksbao.model.SectionItem;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.model.TrialInfo;
import com.fenvatec.ksbao.network.BaseComponent;
import com.fenvatec.ksbao.network.ExamApi;
import com.fenvatec.ksbao.network.ExamRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The subject category tree, the subject search, the subject's profile and editions, and the local
 * data package (an SQLite file at the subject's database path).
 */
public class DatabaseService extends BaseComponent {

	/** A root whose only child is the top category; that one is loaded from the server. */
	public static CategoryInfo getRootCategory() {
		CategoryInfo root = new CategoryInfo();
		// The child has no title and is not a SectionItem, so loadCategory fetches the full list
		// for it and takes the title from the reply.
		root.getItems().add(new CategoryInfo());
		return root;
	}

	/**
	 * Loads the children of a category: the whole tree for the top category, the subjects of a
	 * section. what 1 carries the category, filled in place.
	 */
	public void loadCategory(final CategoryInfo category, Handler handler) {
		ExamReply reply = new ExamReply(handler) {
			@Override
			void deliver(Object body) {
				JSONObject node = (JSONObject) body;
				// An existing title is kept; only an untitled node, such as the top category,
				// takes the server's title.
				if (category.getTitle() == null) {
					category.setTitle(node.optString("Title"));
				}
				// Children are replaced, not appended, so loading the same category twice does not
				// duplicate them.
				category.setItems(new ArrayList());
				addChildren(category, node.optJSONArray("Children"));
				send(1, category);
			}
		};
		if (category instanceof SectionItem) {
			// A section is fetched by the ID that parse stored as its extra info.
			getApp().getService(ExamRequest.class).requestDetail(category.getExtraInfo(), reply);
		} else {
			getApp().getService(ExamRequest.class).requestList(reply);
		}
	}

	/** Searches subjects by name or code; what 10 carries the list of subjects found. */
	public void searchSubjects(String keyword, Handler handler) {
		String key;
		try {
			key = URLEncoder.encode(keyword, "UTF-8");
		} catch (Exception e) {
			// If encoding throws, the raw keyword is sent as it is.
			key = keyword;
		}
		getApp().getService(ExamRequest.class).requestSearch(key, new ExamReply(handler) {
			@Override
			void deliver(Object body) {
				// A LinkedList marks search results: a new search replaces them instead of
				// nesting below them (UISubjectCategory).
				List subjects = new LinkedList();
				JSONArray rows = (JSONArray) body;
				for (int i = 0; i < rows.length(); i++) {
					// Each row goes through parse, so a result may be a subject or a category.
					subjects.add(parse(rows.optJSONObject(i)));
				}
				send(10, subjects);
			}
		});
	}

	/** Loads the current subject's profile into the session subject; then what 1. */
	public void loadProfile(Handler handler) {
		// The subject is taken before the request, so the reply fills that object even if the
		// session later holds another one.
		final Subject subject = getApp().getSession().getSubject();
		getApp().getService(ExamApi.class).requestAppInfo(subject.getValue(), new ExamReply(handler) {
			@Override
			void deliver(Object body) {
				JSONObject info = (JSONObject) body;
				subject.setAppCName(info.optString("AppCName"));
				subject.setEndTime(info.optString("EndTime"));
				subject.setKeySeed(info.optString("KeySeed"));
				subject.setSearchable(info.optBoolean("Searchable", true));
				// A missing trial field counts as trial and as expired.
				subject.setTrial(info.optBoolean("Trial", true));
				subject.setTrialInfo(new TrialInfo(info.optBoolean("TrialExpired", true)));
				send(1, subject);
			}
		});
	}

	/**
	 * Loads the editions of the current subject: what 1 carries maps with "Subject", "Value",
	 * "QuoteEName" and "Time"; what 10 means there are none.
	 */
	public void checkUpgrades(Handler handler) {
		getApp().getService(ExamRequest.class).requestBySubjectName(new ExamReply(handler) {
			@Override
			void deliver(Object body) {
				JSONArray rows = (JSONArray) body;
				List<Map> list = new ArrayList<Map>();
				for (int i = 0; i < rows.length(); i++) {
					JSONObject row = rows.optJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					map.put("Subject", row.optString("Subject"));
					map.put("Value", row.optString("Value"));
					map.put("QuoteEName", row.optString("QuoteEName"));
					map.put("Time", row.optString("Time"));
					list.add(map);
				}
				if (list.isEmpty()) {
					// An empty array gives what 10 with no object instead of an empty list.
					send(10, null);
				} else {
					send(1, list);
				}
			}
		});
	}

	/** Whether the current subject's data package opens and carries its version. */
	public boolean isDatabaseValid() {
		// Only checks that a version row can be read; its value is not compared with anything.
		return readVersion(getApp().getSession().getSubject().getDatabasePath()) != null;
	}

	/** The version stored in a data package, or null when the file is missing or unreadable. */
	static String readVersion(String path) {
		if (path == null || !new java.io.File(path).isFile()) {
			return null;
		}
		SQLiteDatabase db = null;
		try {
			db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
			// The package keeps its version as a key/value row in an info table.
			Cursor cursor = db.rawQuery("select value from info where key = ?", new String[] { "version" });
			try {
				return cursor.moveToFirst() ? cursor.getString(0) : null;
			} finally {
				cursor.close();
			}
		} catch (RuntimeException e) {
			// Any SQLite error, such as a file that is not a database or has no info table, reads
			// as null, the same as a missing file.
			return null;
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	static void addChildren(CategoryInfo parent, JSONArray children) {
		// A node without Children adds nothing.
		if (children == null) {
			return;
		}
		for (int i = 0; i < children.length(); i++) {
			parent.addChild(parse(children.optJSONObject(i)));
		}
	}

	/** A node of the category JSON: a subject, a section (loaded when opened) or a category. */
	static CategoryInfo parse(JSONObject node) {
		// A missing or unknown Kind makes a plain category.
		String kind = node.optString("Kind");
		if (kind.equals("subject")) {
			Subject subject = new Subject();
			subject.setName(node.optString("Name"));
			subject.setValue(node.optString("Value"));
			subject.setCateEname(node.optString("CateEName"));
			subject.setAppCName(node.optString("AppCName"));
			return subject;
		}
		CategoryInfo category = kind.equals("section") ? new SectionItem() : new CategoryInfo();
		category.setTitle(node.optString("Title"));
		category.setExtraInfo(node.optString("ID"));
		// Sections skip their Children here; loadCategory fills them in when the section is
		// opened.
		if (!(category instanceof SectionItem)) {
			addChildren(category, node.optJSONArray("Children"));
		}
		return category;
	}
}
