/*
 * Runs raw SQL against the database obtained from the application instance. query returns a Cursor
 * for a parameterized select, and execute runs a statement that has no result.
 */
package com.bradavia.android.weixin.database;

import android.database.Cursor;

import com.bradavia.android.weixin.app.MainApplication;

public class CacheDatabase{
	
	/**
	 * 数据库查询语句
	 * 
	 * @param sql
	 * @param values
	 * @return
	 */
	public Cursor query(String sql, String[] values) {
		// The caller receives an open Cursor and must close it.
		return DatabaseHelper.getDatabase(MainApplication.getInstance())
				.rawQuery(sql, values);
	}

	
	/**
	 * execSQL
	 * @param sql
	 */
	public void execute(String sql) {
		DatabaseHelper.getDatabase(MainApplication.getInstance())
				.execSQL(sql);
	}
}
