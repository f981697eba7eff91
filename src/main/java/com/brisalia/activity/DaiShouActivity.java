/*
 * Lists the loan records whose state is 3. It reads them from the XiangQing table in the JZSJK
 * database into XiangQingData objects, shows how many there are in two text views, and hands the
 * list to a PendingAdapter. All loading happens once in onCreate, and the lifecycle overrides only
 * call through to the superclass.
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
import com.brisalia.database.JzDatabaseHelper;
import com.brisalia.model.XiangQingData;

import java.util.ArrayList;
import java.util.List;

public class DaiShouActivity extends Activity {
    private ListView daiShouList;
    private PendingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Both window setups come before setContentView, because Android requires
        // requestWindowFeature to be called before any content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.daishou);
        daiShouList = (ListView) findViewById(R.id.daishoulist);
        TextView xiaobiaoti = (TextView) findViewById(R.id.xiaobiaoti);
        TextView qbshuliang = (TextView) findViewById(R.id.qbshuliang);
        SQLiteDatabase db = new JzDatabaseHelper(DaiShouActivity.this,
                "JZSJK", null, 1).getReadableDatabase();
        List<XiangQingData> list = new ArrayList<XiangQingData>();
        // The order of the select list fixes the cursor indexes read below: 0 is SKRiQi, 2 is Pid
        // (stored as TZPT), 3 is DiJiQi (stored as DJQ) and 7 is QiXian (stored as QX).
        Cursor cursor = db.rawQuery(
                "select SKRiQi,program,Pid,DiJiQi "
                        + ",_id,id,uid "
                        + ",QiXian,QiShu"
                        + " from XiangQing where state=3", null);

        while (cursor.moveToNext()) {
            XiangQingData xiangQingData = new XiangQingData();
            xiangQingData.setSKRiQi(cursor.getString(0));
            xiangQingData.setProgram(cursor.getString(1));
            xiangQingData.setTZPT(cursor.getString(2));
            xiangQingData.setDJQ(cursor.getInt(3));
            xiangQingData.set_id(cursor.getInt(4));
            xiangQingData.setId(cursor.getInt(5));
            xiangQingData.setUid(cursor.getString(6));
            xiangQingData.setQX(cursor.getInt(7));
            xiangQingData.setQiShu(cursor.getInt(8));
            list.add(xiangQingData);
        }
        int size = list.size();
        // Both labels show the same row count; when no rows match, both show 0.
        qbshuliang.setText("" + size);
        xiaobiaoti.setText("坏账" + size + "笔");
        // The cursor and database are closed only after every row has been copied into plain
        // objects, so the adapter does not read from them.
        cursor.close();
        db.close();
        if (list != null) {
            adapter = new PendingAdapter(DaiShouActivity.this);
            adapter.additem(list);
            daiShouList.setAdapter(adapter);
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
