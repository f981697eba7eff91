/*
 * Seeds the local ledger's XiangQing table through the app's own helper, then builds each of the
 * four list activities and checks its caption, count, row order and row colour. Five state-1 rows
 * sit on dates around today and are split by due date: those due today or later go to one list and
 * earlier ones to another. One state-2 row and one state-3 row each go to a list of their own.
 */
package com.brisalia.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalia.database.JzDatabaseHelper;
import com.brisalia.util.DateUtil;
import com.example.ltest.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The four lists of the collection overview, over rows seeded in the local ledger. */
@RunWith(RobolectricTestRunner.class)
public class CollectionListsTest {
    /**
     * One day in seconds; taking it from the value DateUtil gives for today yields yesterday only
     * if that value is also in seconds.
     */
    private static final long DAY = 24 * 60 * 60;
    private String today;
    private String yesterday;

    @Before
    public void seed() {
        today = DateUtil.getCurrentDate();
        long now = DateUtil.getStringToDate(today);
        yesterday = DateUtil.getDateToString(now - DAY);
        // Opens database JZSJK at version 1 through the app's helper, and the rows written here
        // are what the activities built in each test read.
        SQLiteDatabase db = new JzDatabaseHelper(RuntimeEnvironment.getApplication(), "JZSJK", null, 1)
                .getWritableDatabase();
        insert(db, "2099-01-10", "later", 1, 0);
        // Month and day are not padded. The pending list must put 2099-1-5 before 2099-01-10,
        // although as plain text "2099-01-10" sorts first ('0' before '1'), so the order follows
        // the date value.
        insert(db, "2099-1-5", "unpadded", 1, 0);
        insert(db, today, "today", 1, 0);
        insert(db, yesterday, "yesterday", 1, 0);
        // An unpadded date far in the past; it appears in the overdue list after yesterday's row.
        insert(db, "2015-3-7", "long ago", 1, 0);
        insert(db, "2015-04-01", "received", 2, 12345.0);
        insert(db, "2015-05-01", "bad debt", 3, 0);
        db.close();
    }

    private static void insert(SQLiteDatabase db, String date, String program, int state, double amount) {
        ContentValues values = new ContentValues();
        values.put("SKRiQi", date);
        values.put("program", program);
        values.put("Pid", "平台");
        values.put("DiJiQi", 2);
        values.put("QiShu", 6);
        values.put("QiXian", 6);
        // MQSK is the amount; only the state-2 row has one, and it is rendered in 万 units.
        values.put("MQSK", amount);
        values.put("State", state);
        // DiJiQi 2 and QiShu 6 are what each row renders as the period label "2/6期".
        values.put("id", 1);
        values.put("uid", "0");
        db.insert("XiangQing", null, values);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ListAdapter list(Activity activity) {
        return ((ListView) activity.findViewById(R.id.daishoulist)).getAdapter();
    }

    private static TextView cell(Activity activity, int row, int id) {
        ListView listView = (ListView) activity.findViewById(R.id.daishoulist);
        return (TextView) listView.getAdapter().getView(row, null, listView).findViewById(id);
    }

    @Test
    public void pendingListsTodayAndLaterInDueOrderWithTodayInRed() {
        DS activity = Robolectric.buildActivity(DS.class).setup().get();
        assertEquals("今日应收1笔", text(activity, R.id.xiaobiaoti));
        // The total counts all three rows due today or later, while the caption counts only
        // today's single row.
        assertEquals("3", text(activity, R.id.qbshuliang));
        assertEquals("today", cell(activity, 0, R.id.t2).getText().toString());
        // Today's row is drawn in red and later rows in black.
        assertEquals(Color.RED, cell(activity, 0, R.id.t2).getCurrentTextColor());
        assertEquals("unpadded", cell(activity, 1, R.id.t2).getText().toString());
        assertEquals("later", cell(activity, 2, R.id.t2).getText().toString());
        assertEquals(Color.BLACK, cell(activity, 2, R.id.t2).getCurrentTextColor());
        assertEquals("2/6期", cell(activity, 2, R.id.t5).getText().toString());
    }

    @Test
    public void overdueListsPendingRowsBeforeToday() {
        YQ activity = Robolectric.buildActivity(YQ.class).setup().get();
        assertEquals("逾期2笔", text(activity, R.id.xiaobiaoti));
        assertEquals(2, list(activity).getCount());
        // Overdue rows are listed newest first: yesterday, then 2015-3-7.
        assertEquals(yesterday, cell(activity, 0, R.id.t3).getText().toString());
        assertEquals("2015-3-7", cell(activity, 1, R.id.t3).getText().toString());
    }

    @Test
    public void receivedListsStateTwoWithTheAmount() {
        PendingRecoveryActivity activity = Robolectric.buildActivity(PendingRecoveryActivity.class).setup().get();
        assertEquals("已收回1笔", text(activity, R.id.xiaobiaoti));
        assertEquals("1", text(activity, R.id.qbshuliang));
        // 12345.0 is shown as 1.23万, that is, the amount divided by 10000 and kept to two
        // decimals.
        assertEquals("1.23万", cell(activity, 0, R.id.t4).getText().toString());
    }

    @Test
    public void badDebtListsStateThree() {
        DaiShouActivity activity = Robolectric.buildActivity(DaiShouActivity.class).setup().get();
        assertEquals("坏账1笔", text(activity, R.id.xiaobiaoti));
        // Only the state-3 row is listed here.
        assertEquals(1, list(activity).getCount());
        assertEquals("bad debt", cell(activity, 0, R.id.t2).getText().toString());
    }
}
