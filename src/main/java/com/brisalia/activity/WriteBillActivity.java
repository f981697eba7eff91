/*
 * Holds the form for recording a lending bill. It sets up the spinners, text watchers, radio
 * listeners, date picker and buttons, then loads a saved bill when the intent carries a nonzero
 * id. The fields are package-visible because each listener class gets this activity and keeps the
 * values current from the form. SaveBillClickListener gets its own JzDatabaseHelper on the "JZSJK"
 * database and the user's uid. showRecord reads the same database's Test table by id. getDAY
 * limits a day of the month to the length of that month.
 */
package com.brisalia.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.ltest.R;
import com.brisalia.database.JzDatabaseHelper;
import com.brisalia.util.Md5Utils;

import java.util.Arrays;
import java.util.Calendar;

/**
 * 记一笔: records a bill, or edits the bill whose id comes as the int extra "path". The form's
 * watchers and listeners keep the fields below up to date; SaveBillClickListener writes them.
 */
public class WriteBillActivity extends Activity {
	/**
	 * Spinner labels; showRecord finds a saved project by matching this exact text.
	 */
	static final String[] PROJECTS = { "车贷", "房贷", "个人信用贷", "中小企业贷", "债权流转", "票据抵押", "优选理财", "其他" };
	/**
	 * SaveBillClickListener compares the selected method with these literals by reference, and a
	 * day term forces item 1, the single repayment at maturity.
	 */
	static final String[] REPAY_METHODS = { "按月等额本息", "到期还本息", "月还息到期还本", "按季还本息" };

	double investAmount;
	double bonusAmount;
	String pid;
	int term;
	String startDate;
	/** The start date's year, month and day. */
	int unitCode, fee, penalty;
	/**
	 * The id of the bill being edited, from the "path" extra; 0 means a new bill.
	 */
	int recordId;
	int flag;
	String remark, note;
	Spinner projectSpinner, repayMethodSpinner;
	RadioButton dayRadio, monthlyRadio;
	EditText pidEdit, amountEdit, termEdit, dateEdit, bonusEdit;
	DatePickerDialog datePicker;
	Toast toast, errorToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jiyibi);
		pidEdit = (EditText) findViewById(R.id.et_write_platform);
		amountEdit = (EditText) findViewById(R.id.et_write_amount);
		bonusEdit = (EditText) findViewById(R.id.et_write_bonus);
		termEdit = (EditText) findViewById(R.id.et_write_term);
		dateEdit = (EditText) findViewById(R.id.et_write_date);
		dayRadio = (RadioButton) findViewById(R.id.rb_write_day);
		monthlyRadio = (RadioButton) findViewById(R.id.rb_write_month);
		projectSpinner = (Spinner) findViewById(R.id.sp_write_project);
		repayMethodSpinner = (Spinner) findViewById(R.id.sp_write_repay);
		projectSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, PROJECTS));
		repayMethodSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				REPAY_METHODS));

		// The watchers are attached before showRecord runs, so the setText calls there go through
		// them just as typing would.
		pidEdit.addTextChangedListener(new WriteBillRemarkWatcher(this));
		amountEdit.addTextChangedListener(new WriteBillAmountWatcher(this));
		termEdit.addTextChangedListener(new WriteBillCountWatcher(this));
		bonusEdit.addTextChangedListener(new AmountTextWatcher(this));
		dayRadio.setOnClickListener(new WriteBillResetSpinnerListener(this));
		monthlyRadio.setOnClickListener(new WriteBillEnableListener(this));
		Calendar today = Calendar.getInstance();
		// Opens on today's date; Calendar.MONTH is 0-based, as DatePickerDialog expects.
		datePicker = new DatePickerDialog(this, new WriteBillDateListener(this), today.get(Calendar.YEAR),
				today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		dateEdit.setOnClickListener(new WriteBillDialogListener(this));
		findViewById(R.id.btn_write_clear).setOnClickListener(new WriteBillClearListener(this));
		// This class extends Activity, not BaseActivity, so it opens the same "wdty" preferences
		// itself; "0" is used when no uid is saved.
		String uid = getSharedPreferences("wdty", MODE_PRIVATE).getString(Md5Utils.encode("uid"), "0");
		findViewById(R.id.btn_write_save).setOnClickListener(
				new SaveBillClickListener(this, new JzDatabaseHelper(this, "JZSJK", null, 1), uid));

		recordId = getIntent().getIntExtra("path", 0);
		// Only an existing bill is loaded; a new one starts from the empty form.
		if (recordId != 0) {
			showRecord();
		}
	}

	/** Fills the form with the bill being edited. */
	private void showRecord() {
		SQLiteDatabase db = new JzDatabaseHelper(this, "JZSJK", null, 1).getReadableDatabase();
		// The column order here fixes the cursor indexes below: 0 Pid, 1 program, 2 TouZiJinE, 3
		// jiangli, 4 QiXian, 5 qxunit, 6 H, 7 QiXiTime.
		Cursor cursor = db.rawQuery("select Pid,program,TouZiJinE,jiangli,QiXian,qxunit,H,QiXiTime from Test where id=?",
				new String[] { String.valueOf(recordId) });
		if (cursor.moveToFirst()) {
			pidEdit.setText(cursor.getString(0));
			// Text that is not in the list gives indexOf -1, which max turns into 0, so an unknown
			// project selects "车贷".
			projectSpinner.setSelection(Math.max(Arrays.asList(PROJECTS).indexOf(cursor.getString(1)), 0));
			amountEdit.setText(cursor.getString(2));
			bonusEdit.setText(cursor.getString(3));
			termEdit.setText(cursor.getString(4));
			repayMethodSpinner.setSelection(Math.max(Arrays.asList(REPAY_METHODS).indexOf(cursor.getString(6)), 0));
			// A unit code of 2 means a term in days. performClick runs
			// WriteBillResetSpinnerListener as a real tap would.
			if (cursor.getInt(5) == 2) {
				dayRadio.performClick();
			}
			startDate = cursor.getString(7);
			dateEdit.setText(startDate);
		}
		cursor.close();
		db.close();
	}

	/** The day of the month, moved back to the month's last day where the month is shorter. */
	int getDAY(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		// clear resets every field, so only the year and month set next decide the month's length.
		calendar.clear();
		calendar.set(year, month - 1, 1);
		// month is 1-based here and is shifted for Calendar. In February of a non-leap year, day
		// 31 gives 28 and day 15 stays 15.
		return Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}
}
