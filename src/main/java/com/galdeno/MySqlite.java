/*
 * Holds one SQLite connection to the cardata table, opened through DBOpenHelper in the
 * constructor, and offers insert, update, count, lookup and delete calls on it. Several read
 * methods and del reassign the shared database field from the helper before running, so every
 * method uses whichever connection that field last received. The lookups copy the four tyre
 * columns of the last matching row into a new CarDataBean. del closes the connection when it
 * finishes, so methods that do not reassign the field first (insert, update_cardata, dropTable)
 * use the closed handle until a read method has run.
 */
package com.galdeno;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * sqlite数据库处理类
 * 
 */
public class MySqlite {

	private DBOpenHelper helper;
	private SQLiteDatabase database;

	private static final String TAG = "com.example.tyrecheck";
	Context context;
	
	/** 数据库表名 */
	private static final String TABLE_NAME = "cardata";
	
	/** 删除数据表 */
	private static final String SQL_DROP_TABLE = "drop table if exists " + TABLE_NAME;
	
	/** 插入 SQL语句 */
	private static final String SQL_INSERT = "insert into " + TABLE_NAME+" values(" + "NULL,?,?,?,?,?,?,?" + ")";
	
	/** 查询指定数据 */
	private static final String SQL_QUERY_DATA = "select count(*) from " + TABLE_NAME;
	
	/** 根据车牌号查找数据 */
	private static final String SQL_QUERY_CARNUMBER = "select * from " + TABLE_NAME + " where carnumber=?";
	
	/** 查询表总数目 */
	private static final String SQL_QUERY_DATACOUNT = "select count(*) from " + TABLE_NAME;
	
	/** 查询数据 */
	private static final String SQL_QUERY_CARDATA = "select * from " + TABLE_NAME + " where _id=" + "'1'";

	public MySqlite(Context context) {
		// 创建数据库
		// open
		helper = new DBOpenHelper(context);
		// Opening for write runs DBOpenHelper.onCreate on first use, so the table exists before
		// any other method here runs.
		database = helper.getWritableDatabase();
		this.context = context;
	}

	/**
	 * 关闭数据库
	 */
	public void close() {
		database.close();
	}

	/**
	 * 删除数据表
	 */
	public void dropTable() {
		database.execSQL(SQL_DROP_TABLE);
	}

	/**
	 * 添加数据 object存放数据
	 */
	public boolean insert(Object[] objects) {
		database.execSQL(SQL_INSERT,objects);
		// Returns true whenever execSQL returns; an error surfaces as an exception instead.
		return true;
	}
	
	/**
	 * 数据添加
	 * @param cv: 直接添加一个已经存有数据的cv
	 */
	public boolean insert(ContentValues cv){
		// The row id returned by insert is not passed on; the method returns true whatever it is.
		database.insert(TABLE_NAME, null, cv);
		return true;
	}
	
	
	/**
	 * 数据更新
	 * @param cv:存储数据的cv
	 * @param whereClause:更新条件的where字句，即更新哪些行的数据
	 * @param whereArgs:更新条件的每个字符
	 */
	public boolean update_cardata(ContentValues cv,String whereClause,String[] whereArgs){
		database.update(TABLE_NAME, cv, whereClause, whereArgs);
		return true;
	}

	/**
	 * 查询指定数据
	 */
	public boolean findData() {
		 boolean isExist=false;
		 try{
			 database=helper.getReadableDatabase();
			 Cursor cursor=database.rawQuery(SQL_QUERY_DATA, null);
			 // count(*) yields exactly one row, so the loop runs once: 3 rows gives true, an empty
			 // table gives false, and any exception leaves false.
			 while (cursor.moveToNext()) {
				  int int_data=cursor.getInt(0);
				  if (int_data>0) {
					  isExist=true;
				   }
				  break;
			  }
			 cursor.close();
		  }catch (Exception e) {
		  }
		 return isExist;
	}

	/**
	 * 按id根据指定数据查询
	 * 返回类型为CarDataBean
	 * 
	 */
	public CarDataBean findbyId(){
		
		CarDataBean bean = new CarDataBean();
		database = helper.getReadableDatabase();
		Cursor cursor = database.rawQuery(SQL_QUERY_CARDATA, null);
		if (cursor != null && cursor.moveToFirst()) {
			
			int mTyreFL = cursor.getColumnIndex("tyreone");
			int mTyreFR = cursor.getColumnIndex("tyretwo");
			int mTyreSL = cursor.getColumnIndex("tyrethree");
			int mTyreSR = cursor.getColumnIndex("tyrefour");
			
			// Each pass overwrites the bean, so with several matches the last row wins; with none,
			// the tyre fields stay null.
			do{
				String tf_l = cursor.getString(mTyreFL);
				String tf_r = cursor.getString(mTyreFR);
				String ts_l = cursor.getString(mTyreSL);
				String ts_r = cursor.getString(mTyreSR);

				bean.setTyreone(tf_l);
				bean.setTyretwo(tf_r);
				bean.setTyrethree(ts_l);
				bean.setTyrefour(ts_r);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		return bean;
	}
	
	
	/**
	 * 查询当前表所有数据个数
	 */
	public int fintDataCount() {
		 int count=0;
		 try{
			 database=helper.getReadableDatabase();
			 Cursor cursor=database.rawQuery(SQL_QUERY_DATACOUNT, null);
			 cursor.moveToFirst();
			 // Any exception, such as a missing table after dropTable, is swallowed and 0 is
			 // returned.
			 count=cursor.getInt(0);
			 cursor.close();
		  }catch (Exception e) {
		  }
		 return count;
	}

	/**
	 * 按车牌号进行查找
	 * 返回类型为CarDataBean
	 * 
	 * @param number
	 */
	public CarDataBean findByCarNumber(String number){
		
		CarDataBean bean = new CarDataBean();

		database = helper.getReadableDatabase();
		Cursor cursor = database.rawQuery(SQL_QUERY_CARNUMBER, new String[]{number});
		if (cursor != null && cursor.moveToFirst()) {
			
			int mTyreFL = cursor.getColumnIndex("tyreone");
			int mTyreFR = cursor.getColumnIndex("tyretwo");
			int mTyreSL = cursor.getColumnIndex("tyrethree");
			int mTyreSR = cursor.getColumnIndex("tyrefour");
			
			do{
				String tf_l = cursor.getString(mTyreFL);
				String tf_r = cursor.getString(mTyreFR);
				String ts_l = cursor.getString(mTyreSL);
				String ts_r = cursor.getString(mTyreSR);

				bean.setTyreone(tf_l);
				bean.setTyretwo(tf_r);
				bean.setTyrethree(ts_l);
				bean.setTyrefour(ts_r);
				
			} while (cursor.moveToNext());

		}
		cursor.close();
	    return bean;
	}
	
	//根据选择的车牌号删除相应的car对象
	public void del(String carNumber){   
        database = helper.getWritableDatabase();   
        try{
            database.execSQL("delete from cardata where carnumber = ?",new String[]{carNumber});
        } catch (Exception e){
		} finally {
            // Runs after both success and a swallowed failure.
            close();
        }
    }
}
