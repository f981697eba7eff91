/*
 * Exercises the main screen's four pager tabs. These are the home articles and banner, the forum
 * web view, the platform index with its letter side bar and cache, and the mine tab both logged
 * out and logged in. tab builds a fresh MainActivity, stores it in main for next and nextStarted,
 * switches the pager and returns the adapter's fragment for that position. Every test therefore
 * calls tab before touching main.
 */
package com.brisalia.news;

import static com.brisalia.TestSupport.logIn;
import static com.brisalia.TestSupport.next;
import static com.brisalia.TestSupport.nextStarted;
import static com.brisalia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalia.TestSupport;
import com.brisalia.activity.FocusPostListActivity;
import com.brisalia.activity.ForumDetailActivity;
import com.brisalia.activity.LoginActivity;
import com.brisalia.activity.MainActivity;
import com.brisalia.activity.MineCollectActivity;
import com.brisalia.activity.PersonalInforActivity;
import com.brisalia.activity.PlatformHomepageActivity;
import com.brisalia.activity.RegisterActivity;
import com.brisalia.activity.ShowBillActivity;
import com.brisalia.activity.WebActivity;
import com.brisalia.model.Article;
import com.brisalia.util.Md5Utils;
import com.example.ltest.R;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The main screen's four tabs against the API server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Set by each tab call. A second call replaces it with a new activity.
     */
    private MainActivity main;

    @Before
    public void startServer() {
        TestSupport.startServer();
    }

    private <T> T tab(int position) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager_main);
        pager.setCurrentItem(position);
        // The cast is unchecked, so a mismatch between the fragment and the caller's variable type
        // fails with a ClassCastException at the caller's assignment.
        @SuppressWarnings("unchecked")
        T fragment = (T) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        return fragment;
    }

    @Test
    public void homeShowsTheBannerAndListRefreshesOpensAndSavesAnArticle() {
        final HomeFragment home = tab(0);
        waitUntil(() -> home.articles != null);
        assertEquals(10, home.articles.size());
        // The banner caption starts on the first article's title.
        assertEquals(home.articles.get(0).getTitle(), home.descriptionView.getText().toString());
        ListView list = (ListView) home.getView().findViewById(R.id.listview_home);
        // The list has 1 + 7 adapter items for 10 loaded articles, so not every article gets a
        // row.
        assertEquals(1 + 7, list.getAdapter().getCount());

        final List<Article> first = home.articles;
        // Refresh must swap in a new list object; the identity check detects the swap even if the
        // contents are equal.
        home.onRefresh();
        waitUntil(() -> home.articles != first);

        // Position 1 opens the article page, whose address carries article id 104.
        list.performItemClick(null, 1, 0);
        ForumDetailActivity detail = next(main, ForumDetailActivity.class);
        assertEquals("http://www.articles.example/article-104-1.html?v=licai",
                shadowOf((WebView) detail.findViewById(R.id.webview_forum_detail)).getLastLoadedUrl());

        View row = list.getAdapter().getView(1, null, list);
        // The long-click listener is called directly with a row built by the adapter.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 0);
        assertTrue(home.popupWindow.isShowing());
        home.popupWindow.getContentView().findViewById(R.id.tv_main_pop_store).performClick();
        // Saving writes exactly one Article, with aid "104", to "store.db", the same article
        // opened above.
        List<Article> saved = FinalDb.create(main, "store.db", false).findAll(Article.class);
        assertEquals(1, saved.size());
        assertEquals("104", saved.get(0).getAid());
    }

    @Test
    public void forumLoadsTheForumAndALinkOpensWebActivity() {
        ForumFragment forum = tab(1);
        // The forum tab loads the forum index. A thread link handed to its WebViewClient must open
        // WebActivity, titled for a post.
        WebView web = forum.getmWebView();
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/forum.php"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.forum.example/thread-501-1-1.html");
        WebActivity page = next(main, WebActivity.class);
        assertEquals("帖子", page.getTitle().toString());
    }

    @Test
    public void platformsListByInitialTheSideBarJumpsAndARowOpensTheHomePage() {
        final PlatformListFragment platforms = tab(2);
        waitUntil(() -> platforms.adapter != null);
        final ListView list = platforms.listView;
        // Two leading items are followed by 30 platforms, so the first platform sits at position 2
        // under catalog "A" and the last at 31 = 2 + 29.
        assertEquals(2 + 30, list.getAdapter().getCount());
        View first = list.getAdapter().getView(2, null, list);
        assertEquals("A", ((TextView) first.findViewById(R.id.catalog)).getText().toString());
        assertEquals("安心贷", ((TextView) first.findViewById(R.id.title)).getText().toString());
        View last = list.getAdapter().getView(31, null, list);
        assertEquals("1号钱庄", ((TextView) last.findViewById(R.id.title)).getText().toString());

        // For a side bar 270 pixels high, 270 * 2 / 27 + 1 = 21 falls in the third of 27 equal
        // slots (20 to 29), and the assertion below expects that slot to be "C".
        int letterY = platforms.sideBar.getHeight() * 2 / 27 + 1;
        platforms.sideBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 5, letterY, 0));
        assertEquals("C", platforms.letterDialog.getText().toString());
        // Jumping to "C" puts position 6 first: two leading items plus four platforms before the
        // first "C" entry.
        waitUntil(() -> list.getFirstVisiblePosition() == 2 + 4);

        list.performItemClick(null, 2, 0);
        PlatformHomepageActivity home = next(main, PlatformHomepageActivity.class);
        assertEquals("安心贷", home.getTitle().toString());
    }

    @Test
    public void aWeekOldPlatformListOffWifiShowsFromTheCacheAndStaysDueForRefresh() {
        final PlatformListFragment first = tab(2);
        waitUntil(() -> first.adapter != null);
        android.content.SharedPreferences prefs = main.getSharedPreferences("wdty", 0);
        // Eight days before now, so the stored refresh time is more than a week old.
        long weekOld = System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000;
        prefs.edit().putLong(Md5Utils.encode("lastTime"), weekOld).commit();
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Reports a connected mobile network rather than Wi-Fi.
        shadowOf(network).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true,
                android.net.NetworkInfo.State.CONNECTED));

        // Rebuilt under these conditions, the tab still shows all 32 items while lastTime keeps
        // its old value, so the list stays due for refresh.
        final PlatformListFragment again = tab(2);
        waitUntil(() -> again.adapter != null);
        assertEquals(2 + 30, again.listView.getAdapter().getCount());
        assertEquals(weekOld, prefs.getLong(Md5Utils.encode("lastTime"), 0));
    }

    @Test
    public void mineLoggedOutOffersLoginAndRegister() {
        MineFragment mine = tab(3);
        // While logged out, only the unlogin layout is shown. nextStarted returns the class name
        // of the activity that was started.
        assertTrue(mine.unloginLayout.isShown());
        mine.unloginLayout.findViewById(R.id.tv_myNotLogin_login).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
        mine.unloginLayout.findViewById(R.id.tv_myNotLogin_register).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void mineLoggedInShowsTheProfileAndEachEntryOpensItsScreen() {
        logIn("1");
        final MineFragment mine = tab(3);
        assertTrue(mine.loginLayout.isShown());
        // The profile name arrives from the server after logging in as user "1".
        waitUntil(() -> "investor".equals(mine.nameView.getText().toString()));
        // entries and screens are parallel arrays, so clicking entries[i] must start screens[i].
        int[] entries = { R.id.mine_myinfor, R.id.ll_mine_post, R.id.ll_my_collect, R.id.ll_my_book };
        Class<?>[] screens = { PersonalInforActivity.class, FocusPostListActivity.class, MineCollectActivity.class,
                ShowBillActivity.class };
        for (int i = 0; i < entries.length; i++) {
            mine.loginLayout.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(main));
        }
    }
}
