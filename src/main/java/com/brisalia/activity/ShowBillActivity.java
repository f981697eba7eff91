/*
 * Full-screen bill overview that binds its views and listeners in onCreate and then rebuilds every
 * figure from a local SQLite database in onResume. onResume opens the database through
 * JzDatabaseHelper, loads the rows of table Test into a LedgerAdapter, and sums their investment
 * amounts. It also sums state-2 amounts from XiangQing, counts XiangQing rows per state, and
 * counts state-1 rows dated before today. It closes the database at the end. Because this runs on
 * every resume, returning from WriteBillActivity or other screens shows fresh totals. Click,
 * item-click and long-click handling is delegated to separate listener classes built around this
 * activity.
 */
package com.brisalia.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.ltest.R;
import com.brisalia.adapter.LedgerAdapter;
import com.brisalia.model.JiZhangData;
import com.brisalia.model.XiangQingData;
import com.brisalia.database.JzDatabaseHelper;
import com.brisalia.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ShowBillActivity extends Activity implements View.OnClickListener {

	Context context = null;
	LocalActivityManager localActivityManager = null;
	TabHost tabHost = null;

	private RadioButton tabRadioOne, tabRadioTwo, tabRadioThree, tabRadioFour;
	TextView headerTitle, headerLabel, headerValue, headerAmount, headerDays,
			countText, subtitleText;
	/**
	 * Not touched by any method in this class.
	 */
	private int counterA = 0, counterB = 0;
	private ListView dueList;
	/**
	 * Set in onResume to the freshly loaded list, so item listeners see the rows currently shown.
	 */
	List<JiZhangData> bills;
	private SQLiteDatabase database;
	private TextView pendingCountText, settledCountText, totalInvestText,
			settledReturnText, overdueCountText, dueSoonCountText;

	private TextView returnText;
	private TextView investAmountText;
	private ImageView topImage;
	private int pageIndex;
	/**
	 * Reset to zero at the start of each summation in onResume.
	 */
	double totalInvested = 0;
	
	private TextView infoTextOne;
	private TextView infoTextTwo;
	private TextView infoTextThree;
	private TextView infoTextFour;
	private TextView infoTextFive;
	private LedgerAdapter billAdapter;
	private TextView writeButton;
	double totalSettled = 0;
	private TextView dateText;
	private ImageView backButton;
	private ImageView detailButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏所有窗口activity
		// Must run before setContentView, since Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhangdan);
		Integer.parseInt(Build.VERSION.SDK);
		dateText = (TextView) findViewById(R.id.touzipt);
		backButton = (ImageView) findViewById(R.id.iv_bill_back);
		// 返回事件
		backButton.setOnClickListener(new ShowBillBackClickListener(this));
		// Today's date string is shown in the header; onResume uses the same DateUtil date to
		// detect past-due rows.
		String dateString = DateUtil.getCurrentDate();
		detailButton = (ImageView) findViewById(R.id.xqzdbt);
		dateText.setText(dateString);
		pendingCountText = (TextView) findViewById(R.id.zongdaishou);
		settledCountText = (TextView) findViewById(R.id.yishou);
		totalInvestText = (TextView) findViewById(R.id.zongtouzi);
		settledReturnText = (TextView) findViewById(R.id.yishouhui);
		overdueCountText = (TextView) findViewById(R.id.yuqi);
		dueSoonCountText = (TextView) findViewById(R.id.huaizhang);

		infoTextOne = (TextView) findViewById(R.id.text1);
		infoTextTwo = (TextView) findViewById(R.id.text2);
		infoTextThree = (TextView) findViewById(R.id.text3);
		infoTextFour = (TextView) findViewById(R.id.text4);
		infoTextFive = (TextView) findViewById(R.id.text5);
		investAmountText = (TextView) findViewById(R.id.jztouzijine);
		returnText = (TextView) findViewById(R.id.hke);
		context = this;

		writeButton = (TextView) findViewById(R.id.tv_write);
		writeButton.setOnClickListener(this);

		countText = (TextView) findViewById(R.id.qbshuliang);

		subtitleText = (TextView) findViewById(R.id.xiaobiaoti);
		dueList = (ListView) findViewById(R.id.daishoulist);
		dueList.setOnItemClickListener(new ShowBillItemClickListener(this));

		detailButton.setOnClickListener(new ShowBillAddClickListener(this));
		dueList.setOnItemLongClickListener(new ShowBillItemLongClickListener(
				this));
	}

	private View startTabActivity(String ID, Intent intent) {
		return localActivityManager.startActivity(ID, intent).getDecorView();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		JzDatabaseHelper dbHelper = new JzDatabaseHelper(ShowBillActivity.this,
				"JZSJK", null, 1);
		database = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		List<JiZhangData> jiZhangDatas = new ArrayList<JiZhangData>();
		// The single column string names seven columns, and the cursor indexes 0 to 6 below follow
		// that order; distinct is set, so fully identical rows are read once.
		cursor = database.query(true, "Test", new String[] { "Pid,program,TouZiJinE,QiXiTime,QiXian,id,qxunit" },
				null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			JiZhangData jiZhangData = new JiZhangData();
			jiZhangData.setTZPT(cursor.getString(0));
			jiZhangData.setPrograme(cursor.getString(1));
			jiZhangData.setTZJE(cursor.getDouble(2));
			jiZhangData.setQiXiTime(cursor.getString(3));
			jiZhangData.setQiXian(cursor.getInt(4));
			jiZhangData.setId(cursor.getInt(5));
			jiZhangData.setQxunit(cursor.getInt(6));
			jiZhangDatas.add(jiZhangData);
		}
		// Shows the number of Test rows.
		countText.setText("" + jiZhangDatas.size());
		subtitleText.setText("已投资" + jiZhangDatas.size() + "项目");
		cursor.close();
		if (jiZhangDatas != null) {
			// A new adapter is built on every resume, replacing the previous one with the current
			// rows.
			billAdapter = new LedgerAdapter(this );
			bills = jiZhangDatas;
			billAdapter.additem(jiZhangDatas);
			dueList.setAdapter(billAdapter);
			billAdapter.notifyDataSetChanged();

		}

		XiangQingData xiangQingData = new XiangQingData();
		XiangQingData xiangQingData2 = new XiangQingData();
		XiangQingData xiangQingData3 = new XiangQingData();
		XiangQingData xiangQingData4 = new XiangQingData();
		List<XiangQingData> dList = new ArrayList<XiangQingData>();
		List<XiangQingData> eList = new ArrayList<XiangQingData>();
		List<XiangQingData> fList = new ArrayList<XiangQingData>();
		List<XiangQingData> gList = new ArrayList<XiangQingData>();
		// Queried again without distinct, so the sum covers every Test row.
		Cursor cursor2 = database.rawQuery(
				"select TouZiJinE from Test ", null);
		totalInvested = 0;
		while (cursor2.moveToNext()) {
			double tzjine = cursor2.getDouble(0);
			totalInvested = totalInvested + tzjine;
		}
		// A zero total shows "0" rather than "0.0".
		if (totalInvested != 0) {

			if (totalInvested >= 10000) {
				// Expresses amounts of 10000 or more in units of ten thousand rounded to two
				// decimals, e.g. 123456 gives round(1234.56) = 1235, then / 100 = 12.35, shown
				// with "万".
				double amount = Math.round(totalInvested * 100.0 / 10000.0) / 100.0;
				totalInvestText.setText("" + amount);
				investAmountText.setText("万");
			} else if (totalInvested < 10000) {
				// Smaller totals are printed as the raw double, e.g. 2500.0 with "元".
				totalInvestText.setText("" + totalInvested);
				investAmountText.setText("元");
			}
		} else {
			totalInvestText.setText("0");
			investAmountText.setText("元");

		}
		cursor2.close();

		Cursor cursor3 = database.rawQuery(
				"select _id from XiangQing where state=1", null);
		while (cursor3.moveToNext()) {
			int id = cursor3.getInt(0);
			xiangQingData.set_id(id);
			// Only the list size is used afterwards: one shared object is added per row, so the
			// size equals the number of state-1 rows.
			dList.add(xiangQingData);
		}

		if (dList.size() != 0) {
			pendingCountText.setText("" + dList.size());
		} else {
			pendingCountText.setText("0");
		}
		cursor3.close();

		Cursor cursor4 = database.rawQuery(
				"select _id ,MQSK from XiangQing where state=2", null);
		totalSettled = 0;
		while (cursor4.moveToNext()) {
			// Column 1 (MQSK) is summed for state-2 rows, while the list only counts them.
			double tzjine = cursor4.getDouble(1);
			int id = cursor4.getInt(0);
			xiangQingData2.set_id(id);
			totalSettled = totalSettled + tzjine;

			eList.add(xiangQingData2);
		}

		if (eList.size() != 0) {
			settledCountText.setText("" + eList.size());
		} else {
			settledCountText.setText("0");
		}

		if (totalSettled != 0) {

			if (totalSettled >= 10000) {
				// Same ten-thousand rounding as the investment total above.
				double amount = Math.round(totalSettled * 100.0 / 10000.0) / 100.0;
				settledReturnText.setText("" + amount);
				returnText.setText("万");
			} else if (totalSettled < 10000) {
				settledReturnText.setText("" + totalSettled);
				returnText.setText("元");
			}
		} else {
			settledReturnText.setText("0");
			returnText.setText("元");

		}
		cursor4.close();

		Cursor cursor5 = database.rawQuery(
				"select SKRiQi from XiangQing where state=1", null);
		while (cursor5.moveToNext()) {
			String dateString = cursor5.getString(0);

			// Both date strings are parsed by DateUtil.getStringToDate and compared numerically;
			// only rows strictly earlier than today are counted, so a row dated today is not.
			if (DateUtil.getStringToDate(dateString) < DateUtil
					.getStringToDate(DateUtil.getCurrentDate())) {
				xiangQingData3.setSKRiQi(dateString);

				fList.add(xiangQingData3);
			}
		}
		if (fList.size() != 0) {
			overdueCountText.setText("" + fList.size());
		} else {
			overdueCountText.setText("0");
		}
		cursor5.close();

		Cursor cursor6 = database.rawQuery(
				"select _id from XiangQing where state=3", null);
		// Counts state-3 rows with the same one-object-per-row counting pattern.
		while (cursor6.moveToNext()) {
			int id = cursor6.getInt(0);
			xiangQingData4.set_id(id);
			gList.add(xiangQingData4);
		}
		if (gList.size() != 0) {
			dueSoonCountText.setText("" + gList.size());
		} else {
			dueSoonCountText.setText("0");
		}
		cursor6.close();

		// The database is closed after all six queries, and each resume opens a new helper and
		// connection.
		database.close();

	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so the exit animation replaces the default one.
		overridePendingTransition(R.anim.alpha_discover_out, R.anim.slide_right_out);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Pages are prebuilt views: instantiateItem adds the view at a position and returns that same
	 * view as the key, which isViewFromObject then matches by identity.
	 */
	public class BillPagerAdapter extends PagerAdapter {
		List<View> pages = new ArrayList<View>();

		public BillPagerAdapter(ArrayList<View> page) {
			this.pages = page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(pages.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {

			((ViewPager) container).addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returns no saved state, so page state is not restored.
			return null;
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_write:
			// Opens the bill entry screen; the figures update when this activity resumes
			// afterwards.
			Intent intent = new Intent(this, WriteBillActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
