package com.al3;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {	
	/**
	 * These names must match the ones CheckRecord queries.
	 */
	private static final String MY_DB_NAME = "AL3List.db";
    private static final String MY_DB_TABLE = "record_table";
    private static final int MY_DB_VERSION = 1;

	
	public DatabaseHelper(Context context) {
		// Raising the version makes SQLiteOpenHelper call onUpgrade on existing databases.
		super(context, MY_DB_NAME, null, MY_DB_VERSION);
	}

	
	public void saveDB(String user, int point, long countTime) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("insert into " + MY_DB_TABLE + "(user,point,time) values(?,?,?);",
				new Object[] { user, point, countTime });
	}

	// DB를 새로 생성할 때 호출되는 함수
	@Override
	public void onCreate(SQLiteDatabase db) {
	    // 새로운 테이블 생성
        db.execSQL("CREATE TABLE " + MY_DB_TABLE + "(" +
                "user VARCHAR," +       // Maybe, "String" in Java,  null value or empty string is allowed.
                "point INTEGER, " +     // The value is a signed integer, stored in 1, 2, 3, 4, 6 or 8.
                "time INTEGER);");      // Same as upper line.
        Log.v("DB_LOG", "Creating DB");
	}
	
	// DB를 업그레이드 할 때 호출되는 함수
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {
		// Only logs, so an upgrade keeps the existing table and rows unchanged.
		Log.d("DB_LOG", "Upgrading DB");
	}

}
