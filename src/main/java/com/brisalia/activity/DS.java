/*
 * Lists pending receivable installments from the local SQLite table XiangQing, all in onCreate. It
 * reads rows with state=1 and keeps those whose date is today or later. It counts all kept rows
 * and those due today, then sorts the kept rows with ItemComparator and shows them through
 * PendingAdapter. The list is built once and not reloaded in onResume.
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
import com.brisalia.util.DateUtil;
import com.brisalia.util.ItemComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
*待收还款窗口
*/
public class DS extends Activity {
    private ListView listView;
    private PendingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.daishou);
        listView = (ListView) findViewById(R.id.daishoulist);

        TextView et = (TextView) findViewById(R.id.xiaobiaoti);//获取当天还款的笔数
        TextView qbshuliang = (TextView) findViewById(R.id.qbshuliang);//获取全部待收的笔数
        // Opens the database "JZSJK" at version 1 for reading.
        JzDatabaseHelper dbHelper = new JzDatabaseHelper(this, "JZSJK", null, 1);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        List<XiangQingData> list = new ArrayList<XiangQingData>();
        List<XiangQingData> curren = new ArrayList<XiangQingData>();

        // Column order matters, because the setters below read by index 0 to 8 in this order.
        Cursor cursor = db.rawQuery("select SKRiQi,program,Pid,DiJiQi ,_id,id,uid ,QiXian,QiShu from XiangQing where state=1", null);

        while (cursor.moveToNext()) {
            XiangQingData data = new XiangQingData();
            String dates = cursor.getString(0);

            // Both dates go through the same DateUtil parse, so they compare as times on the same
            // format.
            long receivableTime = DateUtil.getStringToDate(dates);
            long currentTime = DateUtil.getStringToDate(DateUtil
                    .getCurrentDate());
            //判断应收日期与当前日期的大小
            if (currentTime <= receivableTime) {
                data.setSKRiQi(cursor.getString(0));
                data.setProgram(cursor.getString(1));
                data.setTZPT(cursor.getString(2));
                data.setDJQ(cursor.getInt(3));
                data.set_id(cursor.getInt(4));
                data.setId(cursor.getInt(5));
                data.setUid(cursor.getString(6));
                data.setQX(cursor.getInt(7));
                data.setQiShu(cursor.getInt(8));
                list.add(data);

            }
            // A row due exactly today also passed the check above, so it sits in both lists. Only
            // the size of curren is used.
            if (receivableTime == currentTime) {
                curren.add(data);
            }
        }
        qbshuliang.setText("" + list.size());//回显待收的笔数
        et.setText("今日应收" + curren.size() + "笔");//回显当天待收的笔数
        // Cursor and database are closed before the adapter is built, because the list already
        // holds the copied values.
        cursor.close();
        db.close();
        if (list != null) {
            Collections.sort(list, new ItemComparator());
            // A new adapter is built each time onCreate runs.
            adapter = new PendingAdapter(DS.this);
            adapter.additem(list);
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
