/*
 * Saves a bill entered on WriteBillActivity to local SQLite tables: one summary row in Test, plus
 * one or more schedule rows in XiangQing that carry the summary row's id. After checking that
 * amount, pid, term and start date are set, it splits the start date into unitCode, fee and
 * penalty and deletes the old rows when editing. It then branches on the day or month radio
 * button. In the month branch, the repayment-method label decides how many schedule rows are
 * written. A successful save shows a toast with an icon, opens XQ for the new id and finishes the
 * editor.
 */
package com.brisalia.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.ltest.R;
import com.brisalia.database.JzDatabaseHelper;
import com.brisalia.util.DateUtil;

/**
 * Save bill to database
 * Handles daily, monthly, quarterly repayment logic
 */
class SaveBillClickListener implements View.OnClickListener {
	final WriteBillActivity activity;
	final JzDatabaseHelper dbHelper;
	/**
	 * Written into the uid column of every row this listener inserts.
	 */
	final String uid;

	SaveBillClickListener(WriteBillActivity activity,
			JzDatabaseHelper dbHelper, String uid) {
		this.activity = activity;
		this.dbHelper = dbHelper;
		this.uid = uid;
	}

	@Override
	public void onClick(View v) {
		// 验证必填字段
		if (activity.investAmount == 0.0 || activity.pid == null
				|| activity.term == 0 || activity.startDate != null) {
			// Saving goes ahead only when all four values are set; every other combination shows
			// the same incomplete-data toast as the outer else.
			if (activity.investAmount != 0.0 && activity.pid != null
					&& activity.term != 0 && activity.startDate != null) {
				// 解析日期
				String[] dateParts = activity.startDate.split("-");
				// startDate must have three integer parts joined by "-". The parts go to unitCode,
				// fee and penalty in that order and serve as the base for every schedule date
				// below. A non-numeric part throws NumberFormatException out of onClick.
				activity.unitCode = Integer.parseInt(dateParts[0]);
				activity.fee = Integer.parseInt(dateParts[1]);
				activity.penalty = Integer.parseInt(dateParts[2]);

				// 如果是编辑模式，先删除旧数据
				if (activity.recordId != 0) {
					// In edit mode, the rows for recordId are removed from both tables before the
					// insert, so the bill is replaced rather than duplicated. The Test insert
					// below sets no id, so the saved id is read back afterwards instead of reusing
					// recordId.
					SQLiteDatabase tempDb = new JzDatabaseHelper(activity,
							"JZSJK", null, 1).getReadableDatabase();
					tempDb.delete("Test", "id=?",
							new String[] { "" + activity.recordId });
					tempDb.delete("XiangQing", "id=?",
							new String[] { "" + activity.recordId });
					tempDb.close();
				}

				// remark takes the selected project label and note the repayment-method label;
				// both are copied into every inserted row, and note chooses the monthly schedule
				// shape.
				activity.remark = activity.projectSpinner.getSelectedItem()
						.toString();
				activity.note = activity.repayMethodSpinner.getSelectedItem()
						.toString();

				if (activity.dayRadio.isChecked()) {
					// 日计息逻辑
					SQLiteDatabase db = dbHelper.getWritableDatabase();
					ContentValues values = new ContentValues();
					values.put("program", activity.remark);
					values.put("QiXiTime", activity.startDate);
					values.put("qxunit", 2);
					values.put("Pid", activity.pid);
					values.put("uid", uid);
					values.put("TouZiJinE", activity.investAmount);
					values.put("H", activity.note);
					values.put("jiangli", activity.bonusAmount);
					values.put("QiXian", activity.term);
					db.insert("Test", null, values);

					// Reads back the newest Test row by descending id and keeps its first column
					// in flag; every XiangQing row and the XQ intent use that value to point at
					// this bill.
					Cursor cursor = db.rawQuery(
							"select * from Test order by id desc limit 1", null);
					while (cursor.moveToNext()) {
						activity.flag = cursor.getInt(0);
					}
					cursor.close();

					// The due time is the start plus term * 24 * 60 * 60, that is, term days
					// counted in seconds; a term of 30 adds 2,592,000.
					String dueDate = DateUtil
							.getDateToString(DateUtil.getStringToDate(activity.startDate)
									+ activity.term * 24 * 60 * 60);

					ContentValues detailValues = new ContentValues();
					detailValues.put("program", activity.remark);
					detailValues.put("uid", uid);
					detailValues.put("qxunit", 2);
					detailValues.put("State", 1);
					detailValues.put("id", activity.flag);
					detailValues.put("SKRiQi", dueDate);
					detailValues.put("Pid", activity.pid);
					detailValues.put("TouZiJinE", activity.investAmount);
					detailValues.put("H", activity.note);
					// There is only one row, so DiJiQi and QiShu are both 1, the same as the
					// single-row end-of-term case in the month branch.
					detailValues.put("DiJiQi", 1);
					detailValues.put("MQSK", 0);
					detailValues.put("QiXian", activity.term);
					detailValues.put("QiShu", 1);
					db.insert("XiangQing", null, detailValues);
					db.close();
				}

				if (activity.monthlyRadio.isChecked()) {
					// 月计息逻辑
					SQLiteDatabase db = dbHelper.getWritableDatabase();
					ContentValues values = new ContentValues();
					values.put("program", activity.remark);
					values.put("QiXiTime", activity.startDate);
					values.put("qxunit", 1);
					values.put("Pid", activity.pid);
					values.put("TouZiJinE", activity.investAmount);
					values.put("uid", uid);
					values.put("H", activity.note);
					values.put("jiangli", activity.bonusAmount);
					values.put("QiXian", activity.term);
					db.insert("Test", null, values);

					Cursor cursor = db.rawQuery(
							"select * from Test order by id desc limit 1", null);
					while (cursor.moveToNext()) {
						activity.flag = cursor.getInt(0);
					}
					cursor.close();

					boolean isMonthlyPrincipal = activity.note == "按月等额本息";
					boolean isMonthlyInterest = activity.note == "月还息到期还本";
					// For either of these two methods, one row is written for each month j from 1
					// to term, with DiJiQi = j and QiShu = term.
					if (isMonthlyPrincipal | isMonthlyInterest) {
						for (int j = 1; j < activity.term + 1; j++) {
							int unitCode = 0, fee = 0, penalty = 0;
							// Month rollover: when fee + j passes 12, the first part moves up.
							// With fee 11, j = 1 gives 12 in the same first part. j = 2 gives 13,
							// so the first part goes up by 1 and the month is 13 % 12 = 1. j = 13
							// gives 24, an exact multiple, so the month is 12 and the first part
							// goes up by 24/12 - 1 = 1.
							if (activity.fee + j > 12) {
								if ((activity.fee + j) % 12 == 0) {
									unitCode = activity.unitCode
											+ (activity.fee + j) / 12 - 1;
									fee = 12;
								} else {
									unitCode = activity.unitCode
											+ (activity.fee + j) / 12;
									fee = (activity.fee + j) % 12;
								}
								// The third part is whatever activity.getDAY returns for the
								// computed first and second parts and the start's original third
								// part.
								penalty = activity.getDAY(unitCode, fee, activity.penalty);
							}
							if (activity.fee + j <= 12) {
								unitCode = activity.unitCode;
								fee = activity.fee + j;
								penalty = activity.getDAY(unitCode, fee, activity.penalty);
							}

							// Parts are joined with "-" and no zero padding, so month 2 is written
							// as 2, not 02.
							String date = unitCode + "-" + fee + "-" + penalty;

							ContentValues detailValues = new ContentValues();
							detailValues.put("program", activity.remark);
							detailValues.put("uid", uid);
							detailValues.put("State", 1);
							detailValues.put("id", activity.flag);
							detailValues.put("SKRiQi", date);
							detailValues.put("qxunit", 1);
							detailValues.put("Pid", activity.pid);
							detailValues.put("TouZiJinE", activity.investAmount);
							detailValues.put("H", activity.note);
							detailValues.put("DiJiQi", j);
							detailValues.put("MQSK", 0);
							detailValues.put("QiXian", activity.term);
							detailValues.put("QiShu", activity.term);
							db.insert("XiangQing", null, detailValues);
						}
					}

					// This method writes one row due term months after the start, using the same
					// rollover rule; fee 10 with term 6 gives 16 % 12 = 4, and the first part goes
					// up by 1.
					boolean isYearlyInterest = activity.note == "到期还本息";
					if (isYearlyInterest) {
						int unitCode = 0, fee = 0, penalty = 0;
						if (activity.fee + activity.term > 12) {
							if ((activity.fee + activity.term) % 12 == 0) {
								unitCode = activity.unitCode
										+ (activity.fee + activity.term) / 12 - 1;
								fee = 12;
							} else {
								unitCode = activity.unitCode
										+ (activity.fee + activity.term) / 12;
								fee = (activity.fee + activity.term) % 12;
							}
							penalty = activity.getDAY(unitCode, fee, activity.penalty);
						}
						if (activity.fee + activity.term <= 12) {
							unitCode = activity.unitCode;
							fee = activity.fee + activity.term;
							penalty = activity.getDAY(unitCode, fee, activity.penalty);
						}

						String date = unitCode + "-" + fee + "-" + penalty;

						ContentValues detailValues = new ContentValues();
						detailValues.put("program", activity.remark);
						detailValues.put("uid", uid);
						detailValues.put("State", 1);
						detailValues.put("qxunit", 1);
						detailValues.put("id", activity.flag);
						detailValues.put("SKRiQi", date);
						detailValues.put("Pid", activity.pid);
						detailValues.put("TouZiJinE", activity.investAmount);
						detailValues.put("H", activity.note);
						detailValues.put("DiJiQi", 1);
						detailValues.put("MQSK", 0);
						detailValues.put("QiXian", activity.term);
						detailValues.put("QiShu", 1);
						db.insert("XiangQing", null, detailValues);
					}

					// Quarterly repayment steps the month by q * 3, using the same rollover rule.
					// A term divisible by 3 ends exactly on a quarter; otherwise an extra row
					// covers the remaining months.
					boolean isQuarterlyInterest = activity.note == "按季还本息";
					if (isQuarterlyInterest) {
						// 期限能被3整除
						if (activity.term % 3 == 0) {
							// The loop runs term/3 times, at 3-month steps. For example, term 12
							// gives rows at +3, +6, +9 and +12, and QiShu records 12/3 = 4.
							int totalQuarters = activity.term / 3 + 1;
							for (int q = 1; q < totalQuarters; q++) {
								int unitCode = 0, fee = 0, penalty = 0;
								if (activity.fee + q * 3 > 12) {
									if ((activity.fee + q * 3) % 12 == 0) {
										unitCode = activity.unitCode
												+ (activity.fee + q * 3) / 12 - 1;
										fee = 12;
									} else {
										unitCode = activity.unitCode
												+ (activity.fee + q * 3) / 12;
										fee = (activity.fee + q * 3) % 12;
									}
									penalty = activity.getDAY(unitCode, fee, activity.penalty);
								}
								if (activity.fee + q * 3 <= 12) {
									unitCode = activity.unitCode;
									fee = activity.fee + q * 3;
									penalty = activity.getDAY(unitCode, fee, activity.penalty);
								}

								String date = unitCode + "-" + fee + "-" + penalty;

								ContentValues detailValues = new ContentValues();
								detailValues.put("program", activity.remark);
								detailValues.put("uid", uid);
								detailValues.put("State", 1);
								detailValues.put("id", activity.flag);
								detailValues.put("SKRiQi", date);
								detailValues.put("Pid", activity.pid);
								detailValues.put("TouZiJinE", activity.investAmount);
								detailValues.put("H", activity.note);
								detailValues.put("qxunit", 1);
								detailValues.put("DiJiQi", q);
								detailValues.put("MQSK", 0);
								detailValues.put("QiXian", activity.term);
								detailValues.put("QiShu", totalQuarters - 1);
								db.insert("XiangQing", null, detailValues);
							}
						}

						// 期限不能被3整除
						if (activity.term % 3 != 0) {
							// Here the loop writes term/3 full quarters, and QiShu counts them
							// plus the final partial period. For term 7 it writes rows at +3 and
							// +6 with DiJiQi 1 and 2, then a last row at +7 with DiJiQi 3, and
							// every row has QiShu 3. A term of 1 or 2 skips the loop and writes
							// only that last row, numbered 1.
							int totalQuarters = activity.term / 3 + 1;
							for (int q = 1; q < totalQuarters; q++) {
								int unitCode = 0, fee = 0, penalty = 0;
								if (activity.fee + q * 3 > 12) {
									if ((activity.fee + q * 3) % 12 == 0) {
										unitCode = activity.unitCode
												+ (activity.fee + q * 3) / 12 - 1;
										fee = 12;
									} else {
										unitCode = activity.unitCode
												+ (activity.fee + q * 3) / 12;
										fee = (activity.fee + q * 3) % 12;
									}
									penalty = activity.getDAY(unitCode, fee, activity.penalty);
								}
								if (activity.fee + q * 3 <= 12) {
									unitCode = activity.unitCode;
									fee = activity.fee + q * 3;
									penalty = activity.getDAY(unitCode, fee, activity.penalty);
								}

								String date = unitCode + "-" + fee + "-" + penalty;

								ContentValues detailValues = new ContentValues();
								detailValues.put("program", activity.remark);
								detailValues.put("uid", uid);
								detailValues.put("State", 1);
								detailValues.put("id", activity.flag);
								detailValues.put("SKRiQi", date);
								detailValues.put("Pid", activity.pid);
								detailValues.put("TouZiJinE", activity.investAmount);
								detailValues.put("H", activity.note);
								detailValues.put("DiJiQi", q);
								detailValues.put("qxunit", 1);
								detailValues.put("MQSK", 0);
								detailValues.put("QiXian", activity.term);
								detailValues.put("QiShu", totalQuarters);
								db.insert("XiangQing", null, detailValues);
							}

							// 添加最后一期的还息还本日期
							int unitCode = 0, fee = 0, penalty = 0;
							if (activity.fee + activity.term > 12) {
								if ((activity.fee + activity.term) % 12 == 0) {
									unitCode = activity.unitCode
											+ (activity.fee + activity.term) / 12 - 1;
									fee = 12;
								} else {
									unitCode = activity.unitCode
											+ (activity.fee + activity.term) / 12;
									fee = (activity.fee + activity.term) % 12;
								}
								penalty = activity.getDAY(unitCode, fee, activity.penalty);
							}
							if (activity.fee + activity.term <= 12) {
								unitCode = activity.unitCode;
								fee = activity.fee + activity.term;
								penalty = activity.getDAY(unitCode, fee, activity.penalty);
							}

							String date = unitCode + "-" + fee + "-" + penalty;

							ContentValues detailValues = new ContentValues();
							detailValues.put("program", activity.remark);
							detailValues.put("uid", uid);
							detailValues.put("State", 1);
							detailValues.put("id", activity.flag);
							detailValues.put("SKRiQi", date);
							detailValues.put("Pid", activity.pid);
							detailValues.put("TouZiJinE", activity.investAmount);
							detailValues.put("H", activity.note);
							detailValues.put("qxunit", 1);
							detailValues.put("DiJiQi", activity.term / 3 + 1);
							detailValues.put("MQSK", 0);
							detailValues.put("QiXian", activity.term);
							detailValues.put("QiShu", activity.term / 3 + 1);
							db.insert("XiangQing", null, detailValues);
						}
					}

					// A single close covers every insert made in the month branch.
					db.close();
				}

				// The toast's view is cast to LinearLayout and the icon is inserted at index 0,
				// which places it ahead of the message text.
				activity.toast = Toast.makeText(activity, "已成功保存", 2);
				activity.toast.setGravity(Gravity.CENTER, 0, 0);
				LinearLayout toastView = (LinearLayout) activity.toast.getView();
				ImageView imageView = new ImageView(activity
						.getApplicationContext());
				imageView.setImageResource(R.drawable.account_current);
				toastView.addView(imageView, 0);
				activity.toast.show();

				// XQ receives the id read back from Test as "path", and the editor finishes so
				// that Back does not return to it.
				Intent intent = new Intent(activity, XQ.class);
				intent.putExtra("path", activity.flag);
				activity.startActivity(intent);
				activity.finish();
			} else {
				// Reached when every field except the start date is set; it shows the same message
				// as the outer else.
				activity.errorToast = Toast.makeText(activity, "请输入完整数据", 2);
				activity.errorToast.setGravity(Gravity.CENTER, 0, 0);
				activity.errorToast.show();
			}
		} else {
			activity.errorToast = Toast.makeText(activity, "请输入完整数据", 2);
			activity.errorToast.setGravity(Gravity.CENTER, 0, 0);
			activity.errorToast.show();
		}
	}
}
