/*
 * Stores study records and answers for the session's user and subject in two local tables through
 * DatabaseManager. A study record is a whole ExamPaper serialized into learn_record and keyed by
 * its create time; loading one deserializes it and then deletes the row, so a record can be read
 * back once. Answers go into answer_record keyed by id, user and subject, and both save methods
 * update a matching row or insert a new one. onStart must run first, since it sets the database
 * handle every other method uses.
 */
package com.fenvatec.ksbao.network;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.fenvatec.ksbao.common.DatabaseManager;
import com.fenvatec.ksbao.model.ExamMode;
import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.util.FileUtils;
import com.fenvatec.ksbao.util.Stopwatch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordRepository extends BaseComponent {
	public static final String TAG = RecordRepository.class.getName();

	private DatabaseManager database;

	/**
	 * 保存学习记录
	 */
	public final long saveRecord(ExamPaper paper) throws IOException {
		// 将记录序列化存储到数据库

		long createTime = paper.getCreateTime().getTime();

		ContentValues contentValues = new ContentValues();

		contentValues.put("id", paper.getId());
		contentValues.put("username", getApp().getSession().getUser().getUsername());
		contentValues.put("subject_name", getApp().getSession().getSubject().getName());

		contentValues.put("title", paper.getTitle());
		contentValues.put("subtitle", paper.getSubtitle());

		if (paper.getMode() != null) {
			contentValues.put("mode", paper.getMode().toString());
		}

		contentValues.put("create_time", createTime);
		contentValues.put("exam_paper", FileUtils.serialize(paper));

		// The lookup keys on create_time alone, so saving a paper whose create time matches a
		// stored row replaces that row instead of adding another.
		Cursor cursor = database
				.query("select exam_paper from learn_record where create_time = ?",
						new String[] { createTime + "" });

		boolean exists = cursor.moveToFirst();
		cursor.close();

		long ret;

		if (exists) {
			ret = database.update("learn_record", contentValues,
					"create_time = ?", new String[] { createTime + "" });
		} else {
			ret = database.insert("learn_record", contentValues);
		}

		return ret;
	}

	/**
	 * 读取学习记录
	 */
	public final ExamPaper loadRecord(long createTime) {
		Cursor cursor = database
				.query("select exam_paper from learn_record where create_time = ?",
						new String[] { createTime + "" });

		ExamPaper paper = null;

		// With no matching row, or when deserializing fails and is logged, paper stays null.
		if (cursor.moveToFirst()) {
			try {
				Stopwatch.start("RecordDeserialize");
				paper = (ExamPaper) FileUtils
						.deserialize(cursor.getBlob(0));
				Stopwatch.stop("RecordDeserialize");
			} catch (Exception e) {
				Log.e(TAG, "学习记录解ExamPaper序列化对象失败", e);
			}
		}
		cursor.close();

		// 从数据库中删除记录
		deleteRecord(createTime);

		// The row was deleted just above whether or not a paper was read, so a second load of the
		// same create time returns null.
		return paper;
	}

	/**
	 * 读取数据库中已保存的答案记录
	 */
	public final String getAnswerRecord(int id) {
		String record = null;
		String username = getApp().getSession().getUser().getUsername();
		String subject = getApp().getSession().getSubject().getName();

		Cursor cursor = database
				.query("select record from answer_record where id = ? and username = ? and subject_name = ?",
						new String[] { id + "", username, subject });

		// If several rows match, the last one read wins; with none, null is returned.
		while (cursor.moveToNext()) {
			record = cursor.getString(0);
		}

		cursor.close();

		return record;
	}

	/**
	 * 查找试卷和学习记录
	 */
	public final List listRecords() {
		String username = getApp().getSession().getUser().getUsername();
		String subjectname = getApp().getSession().getSubject().getName(); // 采取用科目来区分

		// Returns at most the 20 newest records for the session's user and subject, filling in
		// only title, mode and create time, not the serialized paper.
		Cursor cursor = database
				.query("select title, mode, create_time from learn_record where username = ? and subject_name = ? order by create_time desc limit 0,20",
						new String[] { username, subjectname });

		List paperList = new ArrayList<>();
		while (cursor.moveToNext()) {
			ExamPaper paper = new ExamPaper();
			paper.setTitle(cursor.getString(0));
			paper.setCreateTime(new Date(cursor.getLong(2)));
			String mode = cursor.getString(1);
			// The stored text is compared case-insensitively with the two modes' toString values;
			// a null mode, which saveRecord leaves when the paper had none, or any other text
			// becomes Browse.
			if (ExamMode.Examination.toString().equalsIgnoreCase(mode)) {
				paper.setMode(ExamMode.Examination);
			} else if (ExamMode.Exercise.toString().equalsIgnoreCase(mode)) {
				paper.setMode(ExamMode.Exercise);
			} else {
				paper.setMode(ExamMode.Browse);
			}

			paperList.add(paper);
		}

		cursor.close();

		return paperList;
	}

	@Override
	public final void onStart(Context ctx) {
		super.onStart(ctx);

		database = DatabaseManager.getInstance(getApp());
	}

	/**
	 * 删除学习记录
	 */
	public final long deleteRecord(long id) {
		// The argument is matched against create_time, not the id column, so callers pass a
		// record's create time.
		return database.delete("learn_record", "create_time = ?",
				new String[] { id + "" });
	}

	/**
	 * 保存答案
	 */
	public final long saveAnswer(ExamPaper paper) {
		ContentValues values = new ContentValues();

		values.put("id", paper.getId());
		values.put("username", getApp().getSession().getUser().getUsername());
		values.put("subject_name", getApp().getSession().getSubject().getName());
		// The paper's subtitle is stored as the answer text that getAnswerRecord reads back.
		values.put("record", paper.getSubtitle());
		values.put("testkind", paper.getTestKind());

		int id = paper.getId();
		String name = getApp().getSession().getUser().getUsername();
		String subject = getApp().getSession().getSubject().getName();
		Cursor cursor = database
				.query("select id from answer_record where id = ? and username = ? and subject_name = ?",
						new String[] { id + "", name, subject });

		boolean exists = cursor.moveToFirst();
		cursor.close();

		long ret;

		if (exists) {
			// Matches the row found above: the same id, user and subject.
			ret = database.update("answer_record", values, "id = ? and username = ? and subject_name = ?",
					new String[] { id + "", name, subject });
		} else {
			ret = database.insert("answer_record", values);
		}

		return ret;
	}
}
