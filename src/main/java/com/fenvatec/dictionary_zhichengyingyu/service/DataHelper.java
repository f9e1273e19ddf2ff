/*
 * Counts the rows of the words table that match a condition the caller gives. Each call opens and
 * closes its own connection and returns the count as a string ready for a label.
 */
package com.fenvatec.dictionary_zhichengyingyu.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvatec.dictionary_zhichengyingyu.db.FavoriteManager;

/**
 * Counts for the home screen's rows, read from english.db.
 */
public class DataHelper {

	/** Number of words matching the where clause, as text. */
	public String countWords(Context context, String where) {
		SQLiteDatabase db = FavoriteManager.open(context);
		try {
			// No arguments are bound, so any value in where must be written inline.
			Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + FavoriteManager.TABLE + " WHERE " + where, null);
			try {
				// COUNT(*) yields one row even when nothing matches (value 0); the "0" branch
				// covers a cursor with no row at all.
				return cursor.moveToFirst() ? String.valueOf(cursor.getInt(0)) : "0";
			} finally {
				cursor.close();
			}
		} finally {
			db.close();
		}
	}
}
