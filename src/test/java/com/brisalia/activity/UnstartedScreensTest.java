/*
 * Starts screens that have no entry point elsewhere in the app, either directly through
 * Robolectric or through the one activity that opens them, and checks that each shows its data and
 * responds. The refreshes helper is shared by several screens: it requires a filled
 * pull-to-refresh list, plays a pull-down by hand and waits for the refresh to end. Other tests
 * cover the channel-based news centre, a channel list that opens the new-thread page, a popup that
 * toggles, the about page and a review detail built from a RemarkData extra.
 */
package com.brisalia.activity;

import static com.brisalia.TestSupport.next;
import static com.brisalia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalia.TestSupport;
import com.brisalia.news.ConsultFragment;
import com.example.ltest.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Screens that nothing in the app starts, each started by its Intent or hosted by an activity. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {
    @Before
    public void startServer() {
        TestSupport.startServer();
    }

    /**
     * Precondition: the view under listId is a PullToRefreshListView whose adapter already has
     * rows and whose two-way refresh listener has been set. That listener is read from the private
     * field by name and called directly, so a missing listener fails here.
     */
    private static void refreshes(Activity activity, int listId) {
        final PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(listId);
        assertTrue(list.getRefreshableView().getAdapter().getCount() > 0);
        // As a pull does: the list shows it is refreshing and tells its listener.
        list.setRefreshing(false);
        PullToRefreshBase.OnRefreshListener2<ListView> listener = ReflectionHelpers.getField(list, "mOnRefreshListener2");
        listener.onPullDownToRefresh(list);
        assertTrue(list.isRefreshing());
        // The wait ends only when the screen's own reload code takes the list out of its
        // refreshing state.
        waitUntil(() -> !list.isRefreshing());
    }

    @Test
    public void eachPlaceholderScreenShowsItsListAndItsRefreshCompletes() {
        // Three of these screens share the same list id in their layouts.
        refreshes(Robolectric.setupActivity(HotBiaodiActivity.class), R.id.pull_refresh_list_hot_biaodi);
        refreshes(Robolectric.setupActivity(FocusInvestListActivity.class), R.id.pull_refresh_list_hot_biaodi);
        refreshes(Robolectric.setupActivity(FocusPlatformListActivity.class), R.id.pull_refresh_list_hot_biaodi);
        refreshes(Robolectric.setupActivity(FocusFansListActivity.class), R.id.lv_focusfans);
        refreshes(Robolectric.setupActivity(FocusDynamicActivity.class), R.id.pull_refresh_list_dynamic);
        ForumInforsActivity newest = Robolectric.setupActivity(ForumInforsActivity.class);
        refreshes(newest, R.id.lv_forum);
        // Index header count + 1 is the second data row, and its newest label is expected to show
        // the second item's text.
        ListView rows = ((PullToRefreshListView) newest.findViewById(R.id.lv_forum)).getRefreshableView();
        android.view.View row = rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows);
        assertEquals(" 最新   1", ((TextView) row.findViewById(R.id.tv_forum_newest_content)).getText().toString());
        // Only set up, so this checks that the screen starts without throwing.
        Robolectric.setupActivity(InversorInforActivity.class);

        // Each profile entry starts its list screen. next is called after every click, so each
        // started screen is taken in turn.
        InvestorHomepageActivity investor = Robolectric.setupActivity(InvestorHomepageActivity.class);
        investor.findViewById(R.id.ll_investor_focus_plat).performClick();
        next(investor, FocusPlatformListActivity.class);
        investor.findViewById(R.id.ll_investor_invest).performClick();
        next(investor, FocusInvestListActivity.class);
        investor.findViewById(R.id.ll_investor_fans).performClick();
        next(investor, FocusFansListActivity.class);
    }

    @Test
    public void theOldNewsCentreShowsTheChannelsAndLoadsAChannel() {
        final NewsActivity2 news = Robolectric.setupActivity(NewsActivity2.class);
        LinearLayout tabs = (LinearLayout) news.findViewById(R.id.mRadioGroup_content);
        // The channel strip must hold four tabs, and its first and last labels are checked.
        assertEquals(4, tabs.getChildCount());
        assertEquals("热点", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("视野", ((TextView) tabs.getChildAt(3)).getText().toString());
        // The pager's first item is a ConsultFragment. The wait needs its view, its list adapter
        // and more than two items before the exact count is checked.
        final ConsultFragment first = (ConsultFragment) news.adapter.getItem(0);
        waitUntil(() -> first.getView() != null
                && ((ListView) first.getView().findViewById(R.id.lv_consult_detail)).getAdapter() != null
                && ((ListView) first.getView().findViewById(R.id.lv_consult_detail)).getAdapter().getCount() > 2);
        // Its own refresh header, the banner, seven articles (three feed the banner) and the load-more footer.
        assertEquals(2 + 7 + 1, ((ListView) first.getView().findViewById(R.id.lv_consult_detail)).getAdapter().getCount());
    }

    @Test
    public void aChannelTapOpensTheNewThreadPage() {
        SelectChannelActivity channels = Robolectric.setupActivity(SelectChannelActivity.class);
        ((ListView) channels.findViewById(R.id.lv_select_channel)).performItemClick(null, 1, 0);
        // Tapping position 1 in the channel list opens the forum page. It loads the new-thread
        // address for forum id 60 and is titled for posting.
        ForumDetailActivity page = next(channels, ForumDetailActivity.class);
        assertEquals("http://www.portal.example/forum.php?mod=post&action=newthread&fid=60",
                shadowOf((WebView) page.findViewById(R.id.webview_forum_detail)).getLastLoadedUrl());
        assertEquals("发帖", page.getTitle().toString());
    }

    @Test
    public void thePostButtonOpensItsPopupAndASecondTapClosesIt() {
        HomePostActivity post = Robolectric.setupActivity(HomePostActivity.class);
        post.findViewById(R.id.tv_post).performClick();
        // The popup is read from the private field "popupWindow". The first tap shows it and the
        // second dismisses the same window.
        assertTrue(((android.widget.PopupWindow) ReflectionHelpers.getField(post, "popupWindow")).isShowing());
        post.findViewById(R.id.tv_post).performClick();
        assertTrue(!((android.widget.PopupWindow) ReflectionHelpers.getField(post, "popupWindow")).isShowing());
    }


    @Test
    public void theAboutPageAndAReviewsDetailShowWhenStarted() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        // The about page loads into the WebView inside the pull-to-refresh wrapper, and only the
        // end of the loaded address is checked.
        assertTrue(shadowOf(((com.handmark.pulltorefresh.library.PullToRefreshWebView) about
                .findViewById(R.id.webview_about_web)).getRefreshableView()).getLastLoadedUrl().endsWith("/join_mobile.php"));

        com.brisalia.model.RemarkData remark = new com.brisalia.model.RemarkData();
        remark.setName("安心贷");
        remark.setContent("回款及时");
        remark.setSafe_score(5);
        remark.setService_score(4);
        remark.setEx_score(3);
        // The scores given as integers show as decimals, so a safe score of 5 displays as "5.0",
        // and the name appears quoted after a fixed prefix.
        android.content.Intent intent = new android.content.Intent(about, RemarkDetailActivity.class).putExtra("data", remark);
        RemarkDetailActivity detail = Robolectric.buildActivity(RemarkDetailActivity.class, intent).setup().get();
        assertEquals("点评了 \"安心贷\"", ((TextView) detail.findViewById(R.id.tv_remark_detail_name)).getText().toString());
        assertEquals("5.0", ((TextView) detail.findViewById(R.id.tv_remark_detail_safe)).getText().toString());
        assertEquals("回款及时", ((TextView) detail.findViewById(R.id.tv_remark_detail_content)).getText().toString());
    }
}
