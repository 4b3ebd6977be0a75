/*
 * Lazily creates one SQLiteOpenHelper for the live_db file at version 1. Its create and upgrade
 * callbacks have empty bodies, so it defines no tables of its own.
 */
package com.tellevel.live.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySqliteHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "live_db";
	public static final int DB_VERSION = 1;

	private static MySqliteHelper liveDB = null;

	public static MySqliteHelper getInstance(Context context) {
		if (liveDB == null) {
			liveDB = new MySqliteHelper(context, null, null, 0);
		}
		return liveDB;
	}

	private MySqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		// The name and version arguments are not used: DB_NAME and DB_VERSION are passed instead,
		// while the factory is passed through.
		super(context, DB_NAME, factory, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
