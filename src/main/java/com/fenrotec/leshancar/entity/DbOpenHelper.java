/*
 * Opens a version-1 SQLite database of the given name and creates no tables. deleteDatabase closes
 * the helper first, so no open handle remains, and then removes the file.
 */
package com.fenrotec.leshancar.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库，退出时删除
 */
public class DbOpenHelper extends SQLiteOpenHelper {

	public DbOpenHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void deleteDatabase(Context context) {
		close();
		context.deleteDatabase(getDatabaseName());
	}
}
