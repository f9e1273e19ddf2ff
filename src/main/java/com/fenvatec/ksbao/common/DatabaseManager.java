/*
 * Creates the two record tables on first open and hands out one helper per application context.
 * The query, insert, update and delete wrappers each ask for the readable or writable database on
 * every call, and SQLiteOpenHelper reuses its open connection.
 */
package com.fenvatec.ksbao.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvatec.ksbao.AppContext;

/**
 * The app's own database of learning records (table learn_record) and saved answers (table
 * answer_record).
 */
public class DatabaseManager extends SQLiteOpenHelper {

	private static final String NAME = "records.db";

	private static final int VERSION = 1;

	private static DatabaseManager instance;

	private final Context context;

	private DatabaseManager(Context context) {
		super(context, NAME, null, VERSION);
		this.context = context;
	}

	/** One manager per application. */
	public static synchronized DatabaseManager getInstance(AppContext context) {
		// A manager made with another application context is replaced, so the returned helper is
		// always tied to the current application.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DatabaseManager(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE learn_record (id INTEGER, username TEXT, subject_name TEXT, "
				+ "title TEXT, subtitle TEXT, mode TEXT, create_time INTEGER, exam_paper BLOB)");
		db.execSQL("CREATE TABLE answer_record (id INTEGER, username TEXT, subject_name TEXT, "
				+ "record TEXT, testkind TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public Cursor query(String sql, String[] args) {
		// The caller owns the returned Cursor and must close it.
		return getReadableDatabase().rawQuery(sql, args);
	}

	public long insert(String table, ContentValues values) {
		// Returns the new row id, or -1 when the insert fails.
		return getWritableDatabase().insert(table, null, values);
	}

	public int update(String table, ContentValues values, String where, String[] args) {
		// Returns the number of rows changed; a null where changes every row of the table.
		return getWritableDatabase().update(table, values, where, args);
	}

	public int delete(String table, String where, String[] args) {
		return getWritableDatabase().delete(table, where, args);
	}
}
