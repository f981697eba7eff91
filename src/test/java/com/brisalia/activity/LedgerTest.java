/*
 * Drives the ledger as a user would. Each bill is entered on the write form, with its start date
 * set through the DatePickerDialog, and then saved; the screen the form starts next is checked
 * together with the ledger's totals. Other tests mark schedule rows, reuse row views, edit and
 * delete bills, and switch the collection overview's tabs. Stored state is read back from the
 * XiangQing table through the app's database helper. LegacyToastShadow gives each toast the view
 * the app decorates.
 */
package com.brisalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.brisalia.TestSupport.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.brisalia.LegacyToastShadow;
import com.brisalia.database.JzDatabaseHelper;
import com.example.ltest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The ledger: record, see, follow, edit and delete bills, as the Mine tab starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LegacyToastShadow.class)
public class LedgerTest {

    private static ShowBillActivity ledger() {
        return Robolectric.buildActivity(ShowBillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowBillActivity.class)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Fills the form as a user does, the start date through the date picker. */
    private static XQ record(ShowBillActivity ledger, String platform, String amount, String term, boolean days,
            int repayMethod, int year, int month, int day) {
        // Every bill goes through the real form. The date is set only by the picker's positive
        // button, and the looper is idled so that whatever that click posted has run before Save
        // is pressed.
        ledger.findViewById(R.id.tv_write).performClick();
        WriteBillActivity form = next(ledger, WriteBillActivity.class);
        form.pidEdit.setText(platform);
        form.amountEdit.setText(amount);
        form.termEdit.setText(term);
        // A term in days uses the day radio. A term in months instead sets the repayment method by
        // spinner position; these tests use positions 0 and 3.
        if (days) {
            form.dayRadio.performClick();
        } else {
            form.repayMethodSpinner.setSelection(repayMethod);
        }
        form.dateEdit.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, hence month - 1; (2015, 3, 7) selects 7 March
        // 2015.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btn_write_save).performClick();
        // A successful save toasts, finishes the form and starts the next screen, which record
        // builds and returns.
        assertEquals("已成功保存", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        return next(form, XQ.class);
    }

    private static View row(XQ bill, int position) {
        ListView list = (ListView) bill.findViewById(R.id.listxiangqing);
        // The schedule list has a header view, so rows come from the wrapped adapter, where
        // position 0 is the first period; in the outer adapter that same row is item 1.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(position, null, list);
    }

    private static int rowCount(XQ bill) {
        ListView list = (ListView) bill.findViewById(R.id.listxiangqing);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static String dueDate(View row) {
        return ((TextView) row.findViewById(R.id.sksj)).getText().toString();
    }

    private static String stateOf(int rowId) {
        SQLiteDatabase db = new JzDatabaseHelper(RuntimeEnvironment.getApplication(), "JZSJK", null, 1)
                .getReadableDatabase();
        // Returns the row's state and amount as "state/amount", for example "2/300.0" after the
        // row is marked received with 300.
        Cursor cursor = db.rawQuery("select State, MQSK from XiangQing where _id=?", new String[] { "" + rowId });
        cursor.moveToFirst();
        String state = cursor.getInt(0) + "/" + cursor.getDouble(1);
        cursor.close();
        db.close();
        return state;
    }

    /** A bill's schedule rows and the period count each records, as "rows/count". */
    private static String periods(String platform) {
        SQLiteDatabase db = new JzDatabaseHelper(RuntimeEnvironment.getApplication(), "JZSJK", null, 1)
                .getReadableDatabase();
        Cursor cursor = db.rawQuery("select count(*), min(QiShu), max(QiShu) from XiangQing where Pid=?",
                new String[] { platform });
        cursor.moveToFirst();
        // Row count, then the smallest and largest QiShu; "4/4-4" means four rows that each record
        // 4 periods.
        String periods = cursor.getInt(0) + "/" + cursor.getInt(1) + "-" + cursor.getInt(2);
        cursor.close();
        db.close();
        return periods;
    }

    private static String label(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsADayTermAndAMonthlyBillWithTheirSchedulesAndTotals() {
        // Thirty days from 7 March 2015 is 6 April, a single period shown zero-padded as
        // 2015-04-06.
        XQ dayBill = record(ledger(), "安心贷", "10000", "30", true, 0, 2015, 3, 7);
        assertEquals("此项目共1期", text(dayBill, R.id.xiaobiaoti));
        assertEquals("天", text(dayBill, R.id.xqqxunit));
        assertEquals("2015-04-06", dueDate(row(dayBill, 0)));

        XQ monthly = record(ledger(), "百信金融", "5000", "3", false, 0, 2015, 1, 31);
        assertEquals("此项目共3期", text(monthly, R.id.xiaobiaoti));
        // Monthly dates counted from 31 January are clamped to each month's last day (28 February,
        // 31 March, 30 April) and are written without padding, unlike the date of the day-term
        // bill.
        assertEquals("2015-2-28", dueDate(row(monthly, 0)));
        assertEquals("2015-3-31", dueDate(row(monthly, 1)));
        assertEquals("2015-4-30", dueDate(row(monthly, 2)));

        ShowBillActivity ledger = ledger();
        assertEquals("已投资2项目", text(ledger, R.id.xiaobiaoti));
        // 10000 + 5000 = 15000 shows as 1.5 with unit 万. The four pending periods (1 + 3) are all
        // dated 2015, so all four also count as overdue.
        assertEquals("1.5", text(ledger, R.id.zongtouzi));
        assertEquals("万", text(ledger, R.id.jztouzijine));
        assertEquals("4", text(ledger, R.id.zongdaishou));
        assertEquals("4", text(ledger, R.id.yuqi));
    }

    @Test
    public void quarterlyBillGetsAQuarterRowAndAClosingRow() {
        // Method 3 over 7 months from 30 November 2015: the first quarter ends 29 February 2016 (a
        // leap year, clamped), the second 30 May (counted from the start date, not from 29
        // February), and a closing row falls at the full term on 30 June.
        XQ bill = record(ledger(), "鼎盛贷", "8000", "7", false, 3, 2015, 11, 30);
        assertEquals(3, rowCount(bill));
        assertEquals("2016-2-29", dueDate(row(bill, 0)));
        assertEquals("2016-5-30", dueDate(row(bill, 1)));
        assertEquals("2016-6-30", dueDate(row(bill, 2)));

        // Twelve months divide evenly into quarters, giving four rows with no closing row, each
        // recording QiShu 4.
        XQ yearLong = record(ledger(), "季季盈", "8000", "12", false, 3, 2015, 1, 15);
        assertEquals(4, rowCount(yearLong));
        assertEquals("4/4-4", periods("季季盈"));
    }

    @Test
    public void savingWithAFieldLeftEmptyAsksForCompleteData() {
        ShowBillActivity ledger = ledger();
        ledger.findViewById(R.id.tv_write).performClick();
        WriteBillActivity form = next(ledger, WriteBillActivity.class);
        // The platform is left empty, so Save is refused with a toast and the form stays open.
        form.amountEdit.setText("10000");
        form.termEdit.setText("3");
        form.findViewById(R.id.btn_write_save).performClick();
        assertEquals("请输入完整数据", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
        form.termEdit.setText("3.5");
        // 3.5 is refused as soon as it is typed, before any save, and the form's term stays 0.
        assertEquals("请您正确输入", ShadowToast.getTextOfLatestToast());
        assertEquals(0, form.term);
    }

    @Test
    public void marksAPeriodReceivedThenBadDebtThenPendingAgain() {
        XQ bill = record(ledger(), "安心贷", "10000", "30", true, 0, 2015, 3, 7);
        View row = row(bill, 0);
        int rowId = ((com.brisalia.model.XiangQingData) ((HeaderViewListAdapter) ((ListView) bill
                .findViewById(R.id.listxiangqing)).getAdapter()).getItem(1)).get_id();

        // xuanze1 asks for the amount received in a dialog; confirming stores state 2 with that
        // amount and relabels the row.
        row.findViewById(R.id.xuanze1).performClick();
        AlertDialog amountDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(amountDialog).getView()).setText("300");
        amountDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/300.0", stateOf(rowId));
        assertEquals("已收", ((TextView) row.findViewById(R.id.xiangqingbiaozhi)).getText().toString());

        // xuanze2 marks a received row as bad debt and clears its amount; pressing it again
        // returns the row to pending.
        row.findViewById(R.id.xuanze2).performClick();
        assertEquals("3/0.0", stateOf(rowId));
        assertEquals("坏账", ((TextView) row.findViewById(R.id.xiangqingbiaozhi)).getText().toString());

        row.findViewById(R.id.xuanze2).performClick();
        assertEquals("1/0.0", stateOf(rowId));
        assertEquals("待收", ((TextView) row.findViewById(R.id.xiangqingbiaozhi)).getText().toString());
    }

    @Test
    public void aReusedRowShowsItsOwnPeriodStateAndTermUnit() {
        // Two monthly periods starting in 2030; only period 0 is marked received below.
        XQ bill = record(ledger(), "安心贷", "10000", "2", false, 0, 2030, 1, 15);
        ListView list = (ListView) bill.findViewById(R.id.listxiangqing);
        android.widget.Adapter schedule = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        View row = schedule.getView(0, null, list);
        row.findViewById(R.id.xuanze1).performClick();
        AlertDialog amountDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(amountDialog).getView()).setText("300");
        amountDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已收", label(row, R.id.xiangqingbiaozhi));
        // Row 0's view, now labelled received, is handed back as convertView for period 1 and must
        // show pending again, so the adapter sets the label for each position.
        assertEquals("待收", label(schedule.getView(1, row, list), R.id.xiangqingbiaozhi));

        record(ledger(), "百信金融", "5000", "30", true, 0, 2030, 1, 15);
        ListView bills = (ListView) ledger().findViewById(R.id.daishoulist);
        // The ledger lists the day bill at position 1 and the month bill at 0; reusing the day row
        // for position 0 must set the unit back to months.
        View dayRow = bills.getAdapter().getView(1, null, bills);
        assertEquals("天", label(dayRow, R.id.qxunit));
        assertEquals("月", label(bills.getAdapter().getView(0, dayRow, bills), R.id.qxunit));
    }

    @Test
    public void editsABill() {
        XQ bill = record(ledger(), "安心贷", "10000", "30", true, 0, 2015, 3, 7);
        bill.findViewById(R.id.bianji).performClick();
        WriteBillActivity form = next(bill, WriteBillActivity.class);
        assertEquals("安心贷", form.pidEdit.getText().toString());
        // The edit form is filled from the stored bill, including the day radio; the date is shown
        // unpadded.
        assertEquals("2015-3-7", form.dateEdit.getText().toString());
        assertTrue(form.dayRadio.isChecked());
        form.amountEdit.setText("20000");
        form.termEdit.setText("60");
        form.bonusEdit.setText("12.5");
        form.findViewById(R.id.btn_write_save).performClick();
        XQ edited = next(form, XQ.class);
        // 20000 is shown as 2.0, the amount in units of 10000.
        assertEquals("2.0", text(edited, R.id.xqtzje));
        // Sixty days from 7 March 2015 is 6 May.
        assertEquals("2015-05-06", dueDate(row(edited, 0)));
        // Editing replaces the bill instead of adding a second one, so the ledger still counts one
        // project.
        assertEquals("已投资1项目", text(ledger(), R.id.xiaobiaoti));
        edited.findViewById(R.id.bianji).performClick();
        assertEquals("12.5", next(edited, WriteBillActivity.class).bonusEdit.getText().toString());
    }

    @Test
    public void deletesABillAfterTheConfirmDialog() {
        record(ledger(), "安心贷", "10000", "30", true, 0, 2015, 3, 7);
        ShowBillActivity ledger = ledger();
        ListView list = (ListView) ledger.findViewById(R.id.daishoulist);
        // Calls the long-click listener directly for position 0, which opens the confirm dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认删除吗？", shadowOf(confirm).getMessage().toString());
        // In this dialog the negative button is the one that deletes; afterwards the ledger
        // finishes and starts itself again with the bill gone.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ledger.isFinishing());
        ShowBillActivity reloaded = next(ledger, ShowBillActivity.class);
        assertEquals("已投资0项目", text(reloaded, R.id.xiaobiaoti));
        assertEquals("0", text(reloaded, R.id.zongdaishou));
    }

    @Test
    public void collectionOverviewSwitchesItsFourTabs() {
        record(ledger(), "百信金融", "5000", "3", false, 0, 2015, 1, 31);
        ShowBillActivity ledger = ledger();
        ledger.findViewById(R.id.xqzdbt).performClick();
        // The overview hosts its tabs through LocalActivityManager. SDK 35's launch path asks the
        // SDK-sandbox service about each intent, which Robolectric lacks: its flag is turned off.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        XQZD overview = next(ledger, XQZD.class);
        ViewPager pager = (ViewPager) overview.findViewById(R.id.vPager);
        // Only the overdue caption is non-zero: all three monthly periods are dated in 2015,
        // before today.
        String[] captions = { "今日应收0笔", "已收回0笔", "逾期3笔", "坏账0笔" };
        int[] tabs = { R.id.text2, R.id.text3, R.id.text4, R.id.text5 };
        // Clicking from the last tab down moves the pager to a different page with every click,
        // ending on page 0.
        for (int i = 3; i >= 0; i--) {
            overview.findViewById(tabs[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
            View page = ((XQZD.TabPagerAdapter) pager.getAdapter()).pageViews.get(i);
            assertEquals(captions[i], ((TextView) page.findViewById(R.id.xiaobiaoti)).getText().toString());
        }
    }
}
