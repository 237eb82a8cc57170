/*
 * Creates a local SQLite database holding a single category table whose six columns are all text.
 */
package com.telravik.shop.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地分类库：category 表
 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists category (iD text, name text, cat_id text, p_id text, img text, img_b text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table together with all its rows, then rebuilds it empty
		// through onCreate.
		db.execSQL("drop table if exists category");
		onCreate(db);
	}
}
