/*
 * Lists the rows of the local XiangQing table whose state is 2. onCreate opens the JZSJK database
 * at version 1 and reads each matching row into an XiangQingData. It shows the row count in two
 * text views and hands the list to a RepaymentAdapter. All loading happens once, in onCreate;
 * onPause and onResume only call through to the superclass.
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
import com.brisalia.adapter.RepaymentAdapter;
import com.brisalia.model.XiangQingData;
import com.brisalia.database.JzDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class PendingRecoveryActivity extends Activity { private ListView listView; private RepaymentAdapter ar;

    @Override protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); // 全屏设定
        // requestWindowFeature must run before setContentView or the platform throws, so the
        // window flag and the feature request both come before the layout is set.
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE); setContentView(R.layout.daishou); listView = (ListView) findViewById(R.id.daishoulist); TextView xiaobiaoti = (TextView) findViewById(R.id.xiaobiaoti); TextView qbshuliang = (TextView) findViewById(R.id.qbshuliang); JzDatabaseHelper jzDatabaseHelper = new JzDatabaseHelper( this, "JZSJK", null, 1);
        SQLiteDatabase readableDatabase = jzDatabaseHelper.getReadableDatabase();
        // The getters below read by column position in this select list. Reordering or adding a
        // column means shifting every index. Pid goes into setTZPT, and MQSK is read as a double.
        List<XiangQingData> alist = new ArrayList<XiangQingData>(); Cursor rawQuery = readableDatabase
				.rawQuery(
						"select SKRiQi,program,Pid,DiJiQi ,_id,id,uid,QiXian,MQSK ,QiShu from XiangQing where state=2",
						null); while (rawQuery.moveToNext()) { XiangQingData tuijian = new XiangQingData(); 
				tuijian.setSKRiQi(rawQuery.getString(0));
				tuijian.setProgram(rawQuery.getString(1));
				tuijian.setTZPT(rawQuery.getString(2));
				tuijian.setDJQ(rawQuery.getInt(3));
				tuijian.set_id(rawQuery.getInt(4));
				tuijian.setId(rawQuery.getInt(5));
				tuijian.setUid(rawQuery.getString(6));
				tuijian.setQX(rawQuery.getInt(7));
				tuijian.setYSK(rawQuery.getDouble(8));
				tuijian.setQiShu(rawQuery.getInt(9));
                alist.add(tuijian);// 将单条数据依次添加到集合
        } qbshuliang.setText(alist.size()+"");//总表数量
        // For example, three matching rows show "3" in the count and "已收回3笔" in the subtitle.
        xiaobiaoti.setText("已收回"+alist.size() + "笔");//小标题
        // The cursor is closed before the database that produced it, once the loop has read every
        // row.
        rawQuery.close();
        readableDatabase.close(); if (alist != null) { ar = new RepaymentAdapter(this);
            ar.additem(alist); listView.setAdapter(ar); ar.notifyDataSetChanged(); } }

        
        
    @Override protected void onPause() { super.onPause();

    }

    @Override protected void onResume() { super.onResume();

    } }
