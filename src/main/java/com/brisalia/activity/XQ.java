/*
 * Shows one project's detail screen: a list header of summary fields above a list of that
 * project's XiangQing rows. onCreate does all the work in one pass. It takes the project id from
 * the intent and records it in shared preferences. It then queries the JZSJK database for the term
 * unit, for counts of rows per state and past-dated state-1 rows, for the Test row's own fields,
 * and finally for every XiangQing row of the project to feed a DetailAdapter. The database is
 * closed after the last cursor, and the header's back arrow finishes the activity.
 */
package com.brisalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ltest.R;
import com.brisalia.adapter.DetailAdapter;
import com.brisalia.model.XiangQingData;
import com.brisalia.database.JzDatabaseHelper;
import com.brisalia.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目详情
 *
 */
public class XQ extends Activity implements OnClickListener {

    private TextView productText, nameText, timeText, termText, unitText,
            receivableText, pendingText, yieldText, completedText, countText,
            termUnitText, amountText;
    private Button editButton;
    private ListView listView;
    private int durationUnit;
    private SharedPreferences prefs;
    private DetailAdapter adapter;
    int projectId;

    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xiangqingdan);
        Intent intent = getIntent();
        prefs = getSharedPreferences("WDTYXQ", MODE_PRIVATE);
        // The project id travels in the "path" extra; when it is absent, 0 is used and every query
        // below matches id=0.
        projectId = intent.getIntExtra("path", 0);
        // The old value is removed and the new one written with two separate commits, so after
        // onCreate the "xq" key in "WDTYXQ" holds the id of the most recently opened project.
        prefs.edit().remove("xq").commit();
        prefs.edit().putInt("xq", projectId).commit();
        listView = (ListView) findViewById(R.id.listxiangqing);
        @SuppressWarnings("static-access")
		View mHeader = LayoutInflater.from(this).inflate(
                R.layout.xiangqingjiemian, null);
        // The back arrow lives in the inflated header, so its listener is set through the header
        // view itself.
        mHeader.findViewById(R.id.iv_xiangqingye_back).setOnClickListener(this);
        // The header is added before setAdapter below, which ListView on older platforms requires.
        listView.addHeaderView(mHeader);
        productText = (TextView) findViewById(R.id.xqtouzipt);
        nameText = (TextView) findViewById(R.id.xqtouzixm);
        timeText = (TextView) findViewById(R.id.xqtouzisj);
        amountText = (TextView) findViewById(R.id.xqtzje);
        termText = (TextView) findViewById(R.id.xqqx);
        yieldText = (TextView) findViewById(R.id.xqyq);
        completedText = (TextView) findViewById(R.id.xqhz);
        unitText = (TextView) findViewById(R.id.xqtzdw);
        receivableText = (TextView) findViewById(R.id.xqys);
        pendingText = (TextView) findViewById(R.id.xqds);
        countText = (TextView) findViewById(R.id.xqsl);
        termUnitText = (TextView) findViewById(R.id.xqqxunit);
        TextView item = (TextView) findViewById(R.id.xiaobiaoti);
        editButton = (Button) findViewById(R.id.bianji);
        editButton.setOnClickListener(new BillDetailEditClickListener(this));
        JzDatabaseHelper dbHelper = new JzDatabaseHelper(this, "JZSJK", null, 1);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select qxunit from Test where id="
                + projectId, null);
        // If several Test rows share the id, the last one read wins; with no row, durationUnit
        // keeps its default 0.
        while (cursor.moveToNext()) {
            durationUnit = cursor.getInt(0);
        }
        // Only unit 2 changes the label, to 天; any other value leaves the label text from the
        // layout.
        if (durationUnit == 2) {
            termUnitText.setText("天");
        }
        cursor.close();
        List<XiangQingData> xiangQingDatas = new ArrayList<XiangQingData>();
        // This and the next two queries count this project's XiangQing rows in one state each:
        // state 1 fills pendingText, state 2 receivableText and state 3 completedText. The rows
        // are collected only to be counted.
        Cursor cursor1 = db
                .rawQuery("select _id from XiangQing where id="
                        + projectId
                        + " And state = 1 ", null);
        while (cursor1.moveToNext()) {
            XiangQingData xiangQingData = new XiangQingData();
            xiangQingData.set_id(cursor1.getInt(0));
            xiangQingDatas.add(xiangQingData);
        }
        int size = xiangQingDatas.size();
        if (size != 0) {
            pendingText.setText(size + "");
        } else {
            pendingText.setText("0");
        }
        cursor1.close();
        List<XiangQingData> xiangQingDatas1 = new ArrayList<XiangQingData>();
        Cursor cursor2 = db
                .rawQuery("select _id from XiangQing where id="
                        + projectId
                        + " And state = 2 ", null);
        while (cursor2.moveToNext()) {
            XiangQingData xiangQingData = new XiangQingData();
            xiangQingData.set_id(cursor2.getInt(0));
            xiangQingDatas1.add(xiangQingData);
        }
        int size1 = xiangQingDatas1.size();
        if (size1 != 0) {
            receivableText.setText(size1 + "");
        } else {
            receivableText.setText("0");
        }
        cursor2.close();
        List<XiangQingData> xiangQingDatas2 = new ArrayList<XiangQingData>();
        Cursor cursor3 = db
                .rawQuery("select _id from XiangQing where id="
                        + projectId
                        + " And state = 3 ", null);
        while (cursor3.moveToNext()) {
            XiangQingData xiangQingData = new XiangQingData();
            xiangQingData.set_id(cursor3.getInt(0));
            xiangQingDatas2.add(xiangQingData);
        }
        int size2 = xiangQingDatas2.size();
        if (size2 != 0) {
            completedText.setText(size2 + "");
        } else {
            completedText.setText("0");
        }
        cursor3.close();
        List<XiangQingData> xiangQingDatas3 = new ArrayList<XiangQingData>();
        // Counts state-1 rows whose SKRiQi, converted by DateUtil.getStringToDate, is strictly
        // below today's date converted the same way, so a row dated today is not counted. The
        // result is shown in yieldText.
        Cursor cursor4 = db.rawQuery("select SKRiQi from XiangQing where id="
                + projectId
                + " And state = 1  ", null);
        while (cursor4.moveToNext()) {
            XiangQingData xiangQingData = new XiangQingData();
            long todate = DateUtil.getStringToDate(cursor4.getString(0));
            long ll = DateUtil.getStringToDate(DateUtil.getCurrentDate());
            if (ll > todate) {
                xiangQingData.setSKRiQi(cursor4.getString(0));
                xiangQingDatas3.add(xiangQingData);
            }
        }
        int size3 = xiangQingDatas3.size();
        if (size3 != 0) {
            yieldText.setText(size3 + "");
        } else {
            yieldText.setText("0");
        }
        cursor4.close();
        Cursor cursor5 = db
                .rawQuery(
                        "select Pid,program,QiXiTime,TouZiJinE,QiXian from Test where id="
                                + projectId, null);
        while (cursor5.moveToNext()) {
            productText.setText(cursor5.getString(0));
            nameText.setText(cursor5.getString(1));
            timeText.setText(cursor5.getString(2));
            termText.setText(cursor5.getInt(4) + "");
            double money = (double) cursor5.getInt(3);
            // Amounts of 10000 or more show in 万 with two decimals: 123456 gives 123456*100/10000
            // = 1234.56, rounded to 1235 and divided by 100 to 12.35. Smaller amounts print the
            // raw double, so 5000 shows as 5000.0 with 元.
            if (money >= 10000) {
                double cc = (double) (Math.round(money * 100 / 10000)) / 100;
                amountText.setText(cc + "");
                unitText.setText("万");
            } else if (money < 10000) {
                amountText.setText(money + "");
                unitText.setText("元");
            }
        }
        cursor5.close();
        List<XiangQingData> xiangqingdatas = new ArrayList<XiangQingData>();
        // Loads every XiangQing row of the project regardless of state as the list data; the
        // column order in this select must match the getter indexes below.
        Cursor c = db
                .rawQuery(
                        "select SKRiQi,Pid,TouZiJinE,H,DiJiQi,MQSK,_id,id,state from XiangQing where id="
                                + projectId, null);
        while (c.moveToNext()) {
            XiangQingData xiangqingdata = new XiangQingData();
            xiangqingdata.setSKRiQi(c.getString(0));
            xiangqingdata.setTZPT(c.getString(1));
            xiangqingdata.setTZJE((double) c.getDouble(2));
            xiangqingdata.setHKFS(c.getString(3));
            xiangqingdata.setDJQ(c.getInt(4));
            xiangqingdata.setYSK(c.getDouble(5));
            xiangqingdata.set_id(c.getInt(6));
            xiangqingdata.setId(c.getInt(7));
            xiangqingdata.setState(c.getInt(8));
            xiangqingdatas.add(xiangqingdata);
        }
        int countmun = xiangqingdatas.size();
        // The total row count fills both countText and the subtitle sentence.
        countText.setText(countmun + "");
        item.setText("此项目共" + countmun + "期");
        c.close();
        // Closed only after the last cursor, since all the queries above share this one handle.
        db.close();
        if (xiangqingdatas != null) {
            // The adapter receives the loaded rows through additem before it is attached to the
            // list.
            adapter = new DetailAdapter(this);
            adapter.additem(xiangqingdatas);
            listView.setAdapter(adapter);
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

    @Override
    public void onClick(View v) {
        // Only the header's back arrow is registered with this listener; the edit button uses its
        // own listener.
        switch (v.getId()) {
            case R.id.iv_xiangqingye_back:
                finish();
                break;
            default:
                break;
        }
    }
}
