/*
 * Opens the JZSJK SQLite database at schema version 2 through SQLiteOpenHelper, which calls
 * onCreate for a new file and onUpgrade when an existing file has a lower version.
 */
package com.brisalia.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

@SuppressLint("NewApi")
public class JzDatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "JZSJK";

	// 传入的数据库名和版本号不使用，固定为 DB_NAME 和版本 2
	public JzDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, DB_NAME, factory, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Test"
				+ "(id  INTEGER PRIMARY KEY,QiXiTime varchar,Pid varchar,"
				+ "program varchar,TouZiJinE Double,jiangli varchar,H varchar,QiXian Int, uid varchar,qxunit int)");
		db.execSQL("CREATE TABLE XiangQing"					
				+ "(_id  INTEGER PRIMARY KEY,SKRiQi varchar,Pid varchar,"
				+ "program varchar,TouZiJinE Double,H varchar,DiJiQi int, MQSK Double ,QiXian Int, QiShu int , State int,id int,uid varchar,qxunit int)");
		db.execSQL("CREATE TABLE User"
				+ "(uid varchar,userid varchar,state int "
				+" )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Adds the state column to User for databases created before version 2; onCreate already
		// includes that column, so new databases never run this step.
		db.execSQL("alter table User add state int");
	}

}
