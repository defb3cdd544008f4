/*
 * Names the SQLite database file and defines its single cardata table, then passes both to
 * Android's SQLiteOpenHelper, which calls onCreate the first time the database is opened.
 */
package com.galdeno;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 创建数据表
 * 
 */
public class DBOpenHelper extends SQLiteOpenHelper {

	/** 数据库名称 */
	private static final String DB_NAME = "TyReCheck.db";
	
	/** 数据表名 */
	private static final String TABLE_NAME = "cardata";
	
	/** 数据库版本 */
	private static final int VERSION = 1;

	/** 创建数据表sql */
	private static final String SQL_CREATE_TABLE = 
			"create table if not exists "+TABLE_NAME+" ( " + 
			"_id integer primary key autoincrement UNIQUE, "+
			"  tyreone  varchar(200), "+
			"  tyretwo  varchar(200), "+
			"  tyrethree varchar(200), "+
			"  tyrefour varchar(200), "+
			"  tpmsname varchar(200), "+
			"  carnumber varchar(200), "+
			"  location varchar(200)   "+
			")";
	
	public DBOpenHelper(Context context) {
		// 第一个参数：上下文
		// 第二个参数：数据库名称
		// 第三个参数：自定义Cursor
		// 第四个参数：数据库版本
		super(context, DB_NAME, null, VERSION);
	}

	/**
	 *  执行创建数据表sql语句
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column order here is the order MySqlite's positional insert fills: NULL for _id,
		// then seven values.
		db.execSQL(SQL_CREATE_TABLE);
	}

	/**
	 *  更新
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
