/*
 * Reads every row of the navigation table from a database file in the app's files directory and
 * returns one NavigationData per row. Each call opens the file read-only and closes the cursor and
 * the database before it returns.
 */
package com.brisalia.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brisalia.model.NavigationData;

import java.util.ArrayList;
import java.util.List;

public class NavigationDao {

	private String dbName;
	private Context context;

	public NavigationDao(Context context, String dbName) {
		this.dbName = dbName;
		this.context = context;
	}

	public List<NavigationData> findAll() {
		List<NavigationData> datas = new ArrayList<NavigationData>();
		// 获得数据库对象
		String path = "/data/data/" + context.getPackageName()
				+ "/files/" + dbName;
		SQLiteDatabase database = SQLiteDatabase.openDatabase(path, null,
				SQLiteDatabase.OPEN_READONLY);
		// 查询
		Cursor cursor = database.rawQuery("select * from navigation", null);
		while (cursor.moveToNext()) {
			NavigationData data = new NavigationData();
			datas.add(data);
		}

		// 关闭数据库和cursor
		cursor.close();
		database.close();

		// An empty table yields an empty list, not null.
		return datas;
	}

}
