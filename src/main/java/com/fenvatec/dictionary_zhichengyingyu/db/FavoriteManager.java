/*
 * Reads word rows from a SQLite file in the app's database folder and toggles each row's Favorite
 * column there. Every public call opens its own read/write connection through open(), runs one
 * query or update, and closes it again, so no connection is held between calls. Callers need no
 * setup beyond having the file in place. query() turns each row into a WordItem. addFavorite and
 * removeFavorite write "1" or "" to the one row with that ID.
 */
package com.fenvatec.dictionary_zhichengyingyu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvatec.dictionary_zhichengyingyu.model.WordItem;

import java.util.ArrayList;

/**
 * Reads words from the copied english.db and stores the favourite flag there.
 */
public class FavoriteManager {

	public static final String DB_NAME = "english.db";
	public static final String TABLE = "words";

	private final Context context;

	public FavoriteManager(Context context) {
		this.context = context;
	}

	public static SQLiteDatabase open(Context context) {
		// openDatabase without a create flag throws if no file is at getDatabasePath(DB_NAME); it
		// never creates one.
		return SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	/** Words matching the where clause (with optional ? arguments), in alphabetical order. */
	public ArrayList query(String where, String... args) {
		ArrayList items = new ArrayList();
		SQLiteDatabase db = open(context);
		// The where text goes into the SQL as written, and only its ? placeholders are bound from
		// args, in order. NOCASE sorts "apple" before "Banana".
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE + " WHERE " + where
				+ " ORDER BY Word COLLATE NOCASE", args);
		try {
			while (cursor.moveToNext()) {
				WordItem item = new WordItem();
				// getColumnIndexOrThrow throws if the table lacks a column, which ends the loop;
				// the finally block still closes the cursor and the database.
				item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
				item.setWord(cursor.getString(cursor.getColumnIndexOrThrow("Word")));
				item.setPhonetic(cursor.getString(cursor.getColumnIndexOrThrow("Phonetic")));
				item.setExplain(cursor.getString(cursor.getColumnIndexOrThrow("Explain")));
				item.setExample(cursor.getString(cursor.getColumnIndexOrThrow("Example")));
				item.setExampleTranslation(cursor.getString(cursor.getColumnIndexOrThrow("ExampleTranslation")));
				item.setFavorite(cursor.getString(cursor.getColumnIndexOrThrow("Favorite")));
				items.add(item);
			}
		} finally {
			cursor.close();
			db.close();
		}
		return items;
	}

	public void addFavorite(int id) {
		setFavorite(id, "1");
	}

	public void removeFavorite(int id) {
		setFavorite(id, "");
	}

	private void setFavorite(int id, String value) {
		SQLiteDatabase db = open(context);
		try {
			ContentValues values = new ContentValues();
			values.put("Favorite", value);
			// An id that matches no row updates nothing and raises no error.
			db.update(TABLE, values, "ID = ?", new String[] { String.valueOf(id) });
		} finally {
			db.close();
		}
	}
}
