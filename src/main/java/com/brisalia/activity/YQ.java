/*
 * Lists every XiangQing row in state 1 whose SKRiQi date has already passed, across all projects,
 * and shows how many there are. onCreate queries the JZSJK database once and keeps only the rows
 * whose date, converted by DateUtil.getStringToDate, is below today's converted date. It copies
 * their columns into XiangQingData objects for a PendingAdapter, closing the cursor and database
 * before filling the list. XQZD hosts it as its third page.
 */
package com.brisalia.activity;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ltest.R;
import com.brisalia.adapter.PendingAdapter;
import com.brisalia.model.XiangQingData;
import com.brisalia.database.JzDatabaseHelper;
import com.brisalia.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Overdue activities.
 * 
 */
public class YQ extends Activity {
	private ListView listView;
	private PendingAdapter adapter;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.daishou);
		listView = (ListView) findViewById(R.id.daishoulist);
		TextView numberText = (TextView) findViewById(R.id.qbshuliang);
		TextView item = (TextView) findViewById(R.id.xiaobiaoti);
		JzDatabaseHelper dbHelper = new JzDatabaseHelper(this, "JZSJK", null, 1);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<XiangQingData> xiangQingDatas = new ArrayList<XiangQingData>();
		Cursor cursor = db
				.rawQuery(
						"select SKRiQi,program,Pid,DiJiQi ,_id,id,uid ,QiXian ,QiShu from XiangQing where state=1",
						null);
		while (cursor.moveToNext()) {
			XiangQingData xiangQingData = new XiangQingData();
			long todate = DateUtil.getStringToDate(cursor.getString(0));
			long ll = DateUtil.getStringToDate(DateUtil
					.getCurrentDate());
			// A row dated today is not overdue, since the comparison is strict; today's value is
			// recomputed for every row.
			if (ll > todate) {
				xiangQingData.setSKRiQi(cursor.getString(0));
				xiangQingData.setProgram(cursor.getString(1));
				xiangQingData.setTZPT(cursor.getString(2));
				xiangQingData.setDJQ(cursor.getInt(3));
				xiangQingData.set_id(cursor.getInt(4));
				xiangQingData.setId(cursor.getInt(5));
				xiangQingData.setUid(cursor.getString(6));
				xiangQingData.setQX(cursor.getInt(7));
				xiangQingData.setQiShu(cursor.getInt(8));
				xiangQingDatas.add(xiangQingData);
			}
		}
		int size = xiangQingDatas.size();
		numberText.setText(size + "");
		// Both the number field and the subtitle show the same count; with no matching rows both
		// show 0.
		item.setText("逾期" + size + "笔");
		cursor.close();
		db.close();
		if (xiangQingDatas != null) {
			adapter = new PendingAdapter(this);
			adapter.additem(xiangQingDatas);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
