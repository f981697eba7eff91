/*
 * Shows the news home page as four tabs in a JazzyViewPager with fading transitions. The adapter
 * lazily creates one fragment per tab and caches it in an activity field. Its instantiateItem also
 * registers each page object with the pager, which the pager's transitions use. The tab strip
 * forwards page changes to a NewsPageChangeListener built with this activity.
 */
package com.brisalia.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.example.ltest.R;
import com.brisalia.news.ConsultFragment2;
import com.brisalia.news.NewsFragment;
import com.brisalia.news.NewsFragment2;
import com.brisalia.news.NewsFragment3;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;

/**
 * 新闻首页
 */
public class NewsActivity extends BaseActivity{
    private JazzyViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private DisplayMetrics displayMetrics;
    
    private NewsFragment hotNewsFragment; //热点新闻
	private ConsultFragment2 skyEyeFragment;//天眼看网贷
	private NewsFragment3 specialColumnFragment;//网贷专栏
	private NewsFragment2 wangdaiViewFragment;//网贷视野
	
	/**
	 * The adapter is created in initViews and must exist before the pager and strip are bound to
	 * it.
	 */
	NewsPagerAdapter pagerAdapter;

	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setTitle("新闻");
    	setContentView(R.layout.activity_news);
    	initViews();
    }

	private void initViews() {
		displayMetrics = getResources().getDisplayMetrics();
		viewPager = (JazzyViewPager) findViewById(R.id.viewpager_news);
		// Fading makes the JazzyViewPager blend page alpha during a swipe, which needs the objects
		// registered in instantiateItem.
		viewPager.setFadeEnabled(true);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs_news);
        pagerAdapter = new NewsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        // The strip owns the pager's listener slot, so page events must be handed to it rather
        // than set on the pager.
        tabStrip.setOnPageChangeListener(new NewsPageChangeListener(NewsActivity.this));
        setupTabs();
	}
	
    private void setupTabs() {
    	tabStrip.setShouldExpand(true);
    	tabStrip.setDividerColor(android.graphics.Color.TRANSPARENT);
    	tabStrip.setUnderlineHeight(
    			(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
    	tabStrip.setIndicatorHeight(
    			(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics));
    	// The sp unit follows the user's font scale. With a scaled density of 3.0, 14 sp gives 42
    	// px after truncation.
    	tabStrip.setTextSize(
    			(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, displayMetrics));
    	tabStrip.setIndicatorColor(Color.parseColor("#007bfd"));
    	tabStrip.setSelectedTextColor(Color.parseColor("#007bfd"));
	    tabStrip.setTabBackground(0);
	}
    
    //新闻ViewPager的Adapter
    class NewsPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        /**
         * There are four titles, which also sets the page count, and their order must match the
         * getItem cases 0 to 3.
         */
        private final String[] tabTitles = new String[] { "热点新闻", "天眼看网贷","网贷专栏", "网贷视野" }; 

        public NewsPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
        	// super creates or reattaches the fragment. Recording it by position lets the pager
        	// find the view of each page it animates.
        	Object obj = super.instantiateItem(container, position);  
            viewPager.setObjectForPosition(obj, position);  
            return obj;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
        	Fragment fragment = null;
        	switch(position){
	        	case 0:
	        		// Each tab's fragment is built once and reused on later calls for the same
	        		// position.
	        		if(null == hotNewsFragment){
	        			hotNewsFragment = new NewsFragment();
	        		}
	        		fragment = hotNewsFragment;
	        		break;
	        	case 1:
	        		if(null == skyEyeFragment){
	        			skyEyeFragment = new ConsultFragment2();
	        		}
	        		fragment = skyEyeFragment;
	        		break;
	        	case 2:
	        		if(null == specialColumnFragment){
	        			specialColumnFragment = new NewsFragment3();
	        		}
	        		fragment = specialColumnFragment;
	        		break;
	        	case 3:
	        		if(null == wangdaiViewFragment){
	        			wangdaiViewFragment = new NewsFragment2();
	        		}
	        		fragment = wangdaiViewFragment;
	        		break;
	        	// Any position past 3 returns null, and getCount keeps the pager from asking for
	        	// one.
	        	default:
	        		break;
        	}
        	return fragment;
        }
    }

}
