/*
 * Feedback goes out and comes back through the network services, with ExamReply handling the
 * status codes, while getBatchId reads the current subject's local SQLite package directly on the
 * calling thread.
 */
package com.fenvatec.ksbao.controller;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.fenvatec.ksbao.network.BaseComponent;
import com.fenvatec.ksbao.network.FeedbackApi;
import com.fenvatec.ksbao.network.FeedbackRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Feedback: the app feedback (type 0) and the error reports on questions (type 1), the earlier
 * feedback, and the batch (data package version) a question came with.
 */
public class BatchManager extends BaseComponent {

	/** Sends feedback: what 1 when received, -2 with the reason, -4. */
	public void submitFeedback(int type, String content, String starNum, String model, Handler handler) {
		getApp().getService(FeedbackApi.class).requestFeedback(type, content, starNum, model, new ExamReply(handler) {
			@Override
			void deliver(Object body) {
				// The reply Body is ignored; only a 200 Status reaches this line.
				send(1, null);
			}
		});
	}

	/** The earlier feedback of a type: what 1 carries maps with "Content", "Reply" and "Time". */
	public void loadFeedbackRecords(int type, Handler handler) {
		getApp().getService(FeedbackRequest.class).requestFeedback(String.valueOf(type), new ExamReply(handler) {
			@Override
			void deliver(Object body) {
				// The Body is expected to be an array of objects with Content, Reply and Time.
				JSONArray rows = (JSONArray) body;
				List<Map<String, String>> records = new ArrayList<Map<String, String>>();
				for (int i = 0; i < rows.length(); i++) {
					JSONObject row = rows.optJSONObject(i);
					Map<String, String> record = new HashMap<String, String>();
					record.put("Content", row.optString("Content"));
					record.put("Reply", row.optString("Reply"));
					record.put("Time", row.optString("Time"));
					records.add(record);
				}
				send(1, records);
			}
		});
	}

	/** The batch of a question in the current subject's data package; "0" when unknown. */
	public String getBatchId(int allTestId) {
		String path = getApp().getSession().getSubject().getDatabasePath();
		// A missing path, or a path that is not a plain file, answers "0" without opening
		// anything.
		if (path == null || !new File(path).isFile()) {
			return "0";
		}
		SQLiteDatabase db = null;
		try {
			// The package is opened read-only on each call and closed in the finally below, after
			// the cursor is closed.
			db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
			Cursor cursor = db.rawQuery("select batch_id from question where id = ?",
					new String[] { String.valueOf(allTestId) });
			try {
				return cursor.moveToFirst() ? cursor.getString(0) : "0";
			} finally {
				cursor.close();
			}
		} catch (RuntimeException e) {
			// SQLite errors, such as a package without a question table, are swallowed and read as
			// "0", the same answer as a question id with no row.
			return "0";
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
}
