/*
 * Opens the app's local SQLite database at schema version 1 and creates its single chat-user
 * table. The table has id, nickname and avatar columns, all TEXT and with no key; their names come
 * from DB.
 */
package com.jalvivo.artistgallery.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库（环信用户表）
 */
public class DBHelp extends SQLiteOpenHelper {

	private static DBHelp instance;

	private DBHelp(Context context) {
		super(context, DB.DB_NAME, null, 1);
	}

	public static synchronized DBHelp getInstance(Context context) {
		// Synchronized, so concurrent callers share one helper; the helper keeps the application
		// context, not the Context passed in.
		if (instance == null)
			instance = new DBHelp(context.getApplicationContext());
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + DB.TABLE_NAME + " (" + DB.ID + " TEXT, " + DB.HX_NICK_NAME + " TEXT, " + DB.HX_USER_PIC + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
