/*
 * Shows a bookkeeping summary across all projects above four swipeable pages, each of them a
 * separately started activity. onCreate finds the header fields and starts a LocalActivityManager.
 * It then sets up the sliding cursor image, the tab label clicks and the ViewPager, in that order.
 * Next it totals TouZiJinE over every Test row and counts XiangQing rows by state, summing MQSK
 * for state 2, before closing the database. The pause and resume callbacks forward to the embedded
 * activities through the same manager, and page changes slide the cursor under the selected tab.
 */
package com.brisalia.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.ltest.R;
import com.brisalia.model.XiangQingData;
import com.brisalia.database.JzDatabaseHelper;
import com.brisalia.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Click bookkeeping of details page.
 *
 */
public class XQZD extends Activity implements OnClickListener {

    private ImageView cursorImage;
    /**
     * Width in pixels of the roller2 bitmap, measured once in initCursor and used for every tab
     * offset.
     */
    private int cursorWidth;
    TextView tabText1, tabText2, tabText3, tabText4, tabText5;
    private TextView dateText, totalPendingText, receivedText, totalInvestText,
            receivedBackText, overdueText, badDebtText, tabLabel1, tabLabel2,
            tabLabel3, tabLabel4, tabLabel5, totalAmountText, repaymentText;
    Context context = null;
    LocalActivityManager activityManager = null;
    ViewPager viewPager = null;
    TabHost tabHost = null;
    // Used to record the Offset,Position to assist to zero point
    private int cursorOffset = 0;
    private int currentPage = 0;// The initial position 0
    /**
     * Running sums filled by onCreate's queries; they start at 0 and are only ever added to.
     */
    double totalInvested = 0, totalReceivable = 0;

    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jizhang);
        dateText = (TextView) findViewById(R.id.touzipt);
        String currentdate = DateUtil.getCurrentDate();
        dateText.setText(currentdate);
        totalPendingText = (TextView) findViewById(R.id.zongdaishou);
        receivedText = (TextView) findViewById(R.id.yishou);
        totalInvestText = (TextView) findViewById(R.id.zongtouzi);
        receivedBackText = (TextView) findViewById(R.id.yishouhui);
        overdueText = (TextView) findViewById(R.id.yuqi);
        badDebtText = (TextView) findViewById(R.id.huaizhang);
        tabLabel1 = (TextView) findViewById(R.id.text1);
        tabLabel2 = (TextView) findViewById(R.id.text2);
        tabLabel3 = (TextView) findViewById(R.id.text3);
        tabLabel4 = (TextView) findViewById(R.id.text4);
        tabLabel5 = (TextView) findViewById(R.id.text5);
        totalAmountText = (TextView) findViewById(R.id.jztouzijine);
        repaymentText = (TextView) findViewById(R.id.hke);

        // Initialize Common Menu
        context = this;
        activityManager = new LocalActivityManager(this, true);
        // dispatchCreate hands the saved state to the manager and must run before initViewPager
        // starts any embedded activity.
        activityManager.dispatchCreate(savedInstanceState);
       
        // Call the local function of the initialization MENU
        initCursor();
        initTabClicks();
        // Must follow initCursor, because the TabPageChangeListener created inside copies
        // cursorOffset and cursorWidth into its offsets when it is constructed.
        initViewPager();
        findViewById(R.id.iv_jizhang_back).setOnClickListener(this);
        JzDatabaseHelper dbHelper = new JzDatabaseHelper(this, "JZSJK", null,
                1);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        XiangQingData xiangQingData1 = new XiangQingData();
        XiangQingData xiangQingData2 = new XiangQingData();
        XiangQingData xiangQingData3 = new XiangQingData();
        XiangQingData xiangQingData4 = new XiangQingData();
        List<XiangQingData> xiangQingDatas1 = new ArrayList<XiangQingData>();
        List<XiangQingData> xiangQingDatas2 = new ArrayList<XiangQingData>();
        List<XiangQingData> xiangQingDatas3 = new ArrayList<XiangQingData>();
        List<XiangQingData> xiangQingDatas4 = new ArrayList<XiangQingData>();
        // Sums TouZiJinE over every Test row; with no rows the total stays 0 and the zero branch
        // below shows 0 元.
        Cursor c_M = db.rawQuery("select TouZiJinE from Test ", null);
        while (c_M.moveToNext()) {
            double tm = c_M.getDouble(0);
            totalInvested = totalInvested + tm;
        }
        if (totalInvested != 0) {
            // Same display rule as the detail screen: 25000 gives 25000*100/10000 = 250, rounded
            // 250, divided by 100 to 2.5 shown with 万. A total of 8000 shows as 8000.0 with 元.
            if (totalInvested >= 10000) {
                double cc = (double) (Math.round(totalInvested * 100 / 10000)) / 100;
                totalInvestText.setText(cc + "");
                totalAmountText.setText("万");
            } else if (totalInvested < 10000) {
                totalInvestText.setText(totalInvested + "");
                totalAmountText.setText("元");
            }
        } else {
            totalInvestText.setText("0");
            totalAmountText.setText("元");
        }

        c_M.close();
        // Counts state-1 rows across every project for totalPendingText. The same XiangQingData
        // object is added once per row, so the list only serves to give the count.
        Cursor cursor1 = db.rawQuery(
                "select _id from XiangQing where state=1", null);
        while (cursor1.moveToNext()) {
            xiangQingData1.set_id(cursor1.getInt(0));
            xiangQingDatas1.add(xiangQingData1);
        }
        int size = xiangQingDatas1.size();
        if (size != 0) {
            totalPendingText.setText("" + size);
        } else {
            totalPendingText.setText("0");
        }
        cursor1.close();
        // State-2 rows give both a count for receivedText and the sum of their MQSK column for
        // receivedBackText. That sum is formatted with the same 万 / 元 rule as the investment
        // total.
        Cursor cursor2 = db.rawQuery(
                "select _id ,MQSK from XiangQing where state=2", null);
        while (cursor2.moveToNext()) {
            double rr = cursor2.getDouble(1);
            xiangQingData2.set_id(cursor2.getInt(0));
            xiangQingDatas2.add(xiangQingData2);
            totalReceivable = totalReceivable + rr;
        }
        int size2 = xiangQingDatas2.size();
        if (size2 != 0) {
            receivedText.setText(size2 + "");
        } else {
            receivedText.setText("0");
        }

        if (totalReceivable != 0) {
            if (totalReceivable >= 10000) {
                double cc = (double) (Math.round(totalReceivable * 100 / 10000)) / 100;
                receivedBackText.setText(cc + "");
                repaymentText.setText("万");
            } else if (totalReceivable < 10000) {
                receivedBackText.setText(totalReceivable + "");
                repaymentText.setText("元");
            }
        } else {
            receivedBackText.setText("0");
            repaymentText.setText("元");
        }

        cursor2.close();
        // Overdue count: state-1 rows whose SKRiQi converts, via DateUtil.getStringToDate, to a
        // value strictly below today's converted date; rows dated today are left out.
        Cursor cursor3 = db.rawQuery(
                "select SKRiQi from XiangQing where state=1", null);
        while (cursor3.moveToNext()) {
            long todate = DateUtil.getStringToDate(cursor3.getString(0));
            long ll = DateUtil.getStringToDate(DateUtil.getCurrentDate());
            if (ll > todate) {
                xiangQingData3.setSKRiQi(cursor3.getString(0));
                xiangQingDatas3.add(xiangQingData3);
            }
        }
        int size3 = xiangQingDatas3.size();
        if (size3 != 0) {
            overdueText.setText(size3 + "");
        } else {
            overdueText.setText("0");
        }

        cursor3.close();
        // State-3 rows are counted into badDebtText.
        Cursor cursor4 = db.rawQuery(
                "select _id from XiangQing where state=3", null);
        while (cursor4.moveToNext()) {
            xiangQingData4.set_id(cursor4.getInt(0));
            xiangQingDatas4.add(xiangQingData4);
        }
        int size4 = xiangQingDatas4.size();
        if (size4 != 0) {
            badDebtText.setText(size4 + "");
        } else {
            badDebtText.setText("0");
        }

        cursor4.close();

        // Closed after the last cursor, since every query above shares this handle.
        db.close();
    }
    
    // Through the bottom menu to select the corresponding MENU
    private void initTabClicks() {

        // Labels text2 to text5 map to pages 0 to 3. Each listener only stores its index and reads
        // viewPager when clicked, so viewPager may still be unset at this point.
        tabText2 = (TextView) findViewById(R.id.text2);
        tabText3 = (TextView) findViewById(R.id.text3);
        tabText4 = (TextView) findViewById(R.id.text4);
        tabText5 = (TextView) findViewById(R.id.text5);
        tabText2.setOnClickListener(new TabClickListener(0));
        tabText3.setOnClickListener(new TabClickListener(1));
        tabText4.setOnClickListener(new TabClickListener(2));
        tabText5.setOnClickListener(new TabClickListener(3));
    }

    /**
     * The initialization of the background cursor image
     */
    private void initCursor() {
        cursorImage = (ImageView) findViewById(R.id.cursor);
        // The initialization of the cursor image of bitmap
        cursorWidth = BitmapFactory.decodeResource(getResources(),
                R.drawable.roller2).getWidth();
        // Get the display metrics values
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The size of the display screen
        // The initial position calculation cursor
        cursorOffset = (dm.widthPixels / 4 - cursorWidth) / 2;
        // Create the object Matrix
        Matrix matrix = new Matrix();
        // Example: a 720-pixel-wide screen and a 60-pixel bitmap give cursorOffset (720/4 - 60)/2
        // = 60, centring the cursor in the first quarter. Integer division drops any remainder.
        matrix.postTranslate(cursorOffset, 0);
        // The initial position, the initial position offset
        cursorImage.setImageMatrix(matrix);
    }

    // A label by clicking to switch the corresponding layer pattern
    public class TabClickListener implements OnClickListener {
        private int tabIndex = 0;

        public TabClickListener(int index) {
            tabIndex = index;
        }

        @Override
        public void onClick(View v) {
            // A change of page makes the ViewPager call TabPageChangeListener.onPageSelected,
            // which slides the cursor.
            viewPager.setCurrentItem(tabIndex);
        }

    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.vPager);
        ArrayList<View> list = new ArrayList<View>();
        // Pages are built in the order DS, PendingRecoveryActivity, YQ, DaiShouActivity. That
        // gives indexes 0 to 3, which the tab labels and cursor offsets assume. Each page is
        // started under its own string id.
        Intent intent = new Intent(context, DS.class);
        list.add(startTabActivity("DaishouActivity", intent));

        intent = new Intent(context, PendingRecoveryActivity.class);
        list.add(startTabActivity("YiShouActivity", intent));

        intent = new Intent(context, YQ.class);
        list.add(startTabActivity("YuQiActivity", intent));

        intent = new Intent(context, DaiShouActivity.class);
        list.add(startTabActivity("HuaiZhangActivity", intent));

        viewPager.setAdapter(new TabPagerAdapter(list));
        viewPager.setCurrentItem(0);
        // The listener is attached after setCurrentItem(0), so the initial selection runs no
        // cursor animation; currentPage already starts at 0 to match.
        viewPager.setOnPageChangeListener(new TabPageChangeListener());
    }

    private View startTabActivity(String id, Intent intent) {
        // Starts the activity under the given id in the local manager and returns its window's
        // decor view, which becomes a ViewPager page.
        return activityManager.startActivity(id, intent).getDecorView();
    }

    // Click color layer box will switch to the corresponding TXT,
    // And the response with the page switch events
    public class TabPageChangeListener implements OnPageChangeListener {
        /**
         * Computed once at construction. offset1 is one tab step, the cursor's margin on both
         * sides plus its width: with the 720/60 example it is 60*2+60 = 180, so the pages sit at
         * 0, 180, 360 and 540.
         */
        int offset1 = cursorOffset * 2 + cursorWidth;
        int offset2 = offset1 * 2;
        int offset3 = offset1 * 3;
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int page) {
            // Each case animates from the x of the previous page to the x of the selected one,
            // both measured from the initial matrix position; for example, going from page 3 to
            // page 1 runs from offset3 to offset1.
            Animation animation = null;
            switch (page) {
                case 0:
                    if (currentPage == 1) {
                        animation = new TranslateAnimation(offset1, 0F, 0F, 0F);
                    }
                    if (currentPage == 2) {
                        animation = new TranslateAnimation(offset2, 0F, 0F, 0F);
                    }
                    if (currentPage == 3) {
                        animation = new TranslateAnimation(offset3, 0F, 0F, 0F);
                    }
                    break;
                case 1:
                    if (currentPage == 0) {
                        animation = new TranslateAnimation(0F, offset1, 0F,
                                0F);
                    }
                    if (currentPage == 2) {
                        animation = new TranslateAnimation(offset2, offset1, 0F, 0F);
                    }
                    if (currentPage == 3) {
                        animation = new TranslateAnimation(offset3, offset1, 0F, 0F);
                    }
                    break;
                case 2:
                    if (currentPage == 0) {
                        animation = new TranslateAnimation(0F, offset2, 0F,
                                0F);
                    }
                    if (currentPage == 1) {
                        animation = new TranslateAnimation(offset1, offset2, 0F, 0F);
                    }
                    if (currentPage == 3) {
                        animation = new TranslateAnimation(offset3, offset2, 0F, 0F);
                    }
                    break;
                case 3:
                    if (currentPage == 0) {
                        animation = new TranslateAnimation(0F, offset3, 0F,
                                0F);
                    }
                    if (currentPage == 1) {
                        animation = new TranslateAnimation(offset1, offset3, 0F, 0F);
                    }
                    if (currentPage == 2) {
                        animation = new TranslateAnimation(offset2, offset3, 0F, 0F);
                    }
                    break;
            }
            // Updated here because the next selection reads its animation start point from
            // currentPage.
            currentPage = page;
            animation.setFillAfter(true);// True said the view at the final
            // position after the animation ends
            animation.setDuration(300);
            cursorImage.startAnimation(animation);
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    // A label to switch the corresponding Activity ViewPager object adapter
    public class TabPagerAdapter extends PagerAdapter {
        /**
         * Holds the prebuilt page views. instantiateItem only adds and returns them and
         * destroyItem removes them, so each view is reused rather than recreated.
         */
        List<View> pageViews = new ArrayList<View>();
        public TabPagerAdapter(ArrayList<View> al) {
            pageViews = al;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Returns null, so no adapter state is saved, and restoreState ignores whatever it
         * receives.
         */
        @Override
        public Parcelable saveState() {

            return null;
        }

    }

    @Override
    protected void onPause() {
        // The embedded activities are paused before this one and told whether this activity is
        // finishing; resume runs the other way round, after super.
        activityManager.dispatchPause(isFinishing());
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityManager.dispatchResume();
    }

    @Override
    protected void onRestart() {

        super.onRestart();
    }

	@Override
	public void onClick(View v) {
		// Only the back arrow is registered with this listener; the tab labels use
		// TabClickListener instead.
		switch (v.getId()) {
			case R.id.iv_jizhang_back:
				finish();
				break;
			default:
				break;
		}
	}
}
