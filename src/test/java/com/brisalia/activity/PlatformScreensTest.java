/*
 * Drives the platform screens through Robolectric: the filter form and its paged result list, the
 * three ranking tabs, a platform's home page with its reviews, threads, website and info links,
 * posting a review, and the local name search. Every test builds its activity from an Intent or
 * directly, then polls with waitUntil because each screen's data arrives asynchronously. next
 * moves from one screen to the activity it started. The filter and homepage helpers hold the
 * shared setup, and homepage returns only after both the platform info and the first page of
 * comments have arrived.
 */
package com.brisalia.activity;

import static com.brisalia.TestSupport.logIn;
import static com.brisalia.TestSupport.next;
import static com.brisalia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.brisalia.TestSupport;
import com.brisalia.model.Platform;
import com.example.ltest.R;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The platform screens reached from the Platforms tab, against the API server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class PlatformScreensTest {
    /**
     * Runs before every test, so each request the screens below make has a server to answer it.
     */
    @Before
    public void startServer() {
        TestSupport.startServer();
    }

    private static FilterPlatformActivity filter() {
        // Passes 30 as the int extra "id"; the first test then expects the header text to count 30
        // platforms.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterPlatformActivity.class).putExtra("id", 30);
        return Robolectric.buildActivity(FilterPlatformActivity.class, intent).setup().get();
    }

    /**
     * Clicking a criterion row opens a single-choice dialog, and the item is picked in whichever
     * dialog was shown last, so no other dialog may open between the click and the pick.
     */
    private static void choose(FilterPlatformActivity filter, int criterion, int item) {
        filter.findViewById(criterion).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void filtersByTwoCriteriaAndPagesThroughTheResults() {
        FilterPlatformActivity filter = filter();
        // Before any choice is made, the header reports all 30 platforms.
        assertEquals("共有30个网贷平台供您筛选", ((TextView) filter.findViewById(R.id.tv_filter_count)).getText().toString());
        // Index 1 is picked in both the hot and the type dialogs, and the type row's label then
        // shows the chosen text.
        choose(filter, R.id.rl_filter_hot, 1);
        choose(filter, R.id.rl_filter_type, 1);
        assertEquals("车贷", filter.typeView.getText().toString());
        // Submitting starts the results screen only after the server answers, hence the wait for a
        // started activity before next is called.
        filter.findViewById(R.id.rl_filter).performClick();
        waitUntil(() -> shadowOf(filter).peekNextStartedActivity() != null);
        final FilterPlatformListActivity results = next(filter, FilterPlatformListActivity.class);
        // The first page holds 10 rows and the second adds 8 for 18. The third request finds
        // nothing, shows the no-more-data toast and leaves page at 2.
        waitUntil(() -> results.platforms.size() == 10);
        results.loadNextPage();
        waitUntil(() -> results.platforms.size() == 18);
        results.loadNextPage();
        waitUntil(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, results.page);
        // List position 1 opens that platform's home page, titled with its name.
        results.pullListView.getRefreshableView().performItemClick(null, 1, 0);
        assertEquals("安心贷", next(results, PlatformHomepageActivity.class).getTitle().toString());
    }

    @Test
    public void aFilterThatMatchesNothingSaysSo() {
        FilterPlatformActivity filter = filter();
        // Index 2 of the position dialog combined with index 5 of the deadline dialog matches no
        // platform on the server.
        choose(filter, R.id.rl_filter_position, 2);
        choose(filter, R.id.rl_filter_deadline, 5);
        filter.findViewById(R.id.rl_filter).performClick();
        waitUntil(() -> "没有符合您搜索条件的平台哦".equals(ShadowToast.getTextOfLatestToast()));
        // An empty result shows a toast instead of starting the results screen.
        // peekNextStartedActivity leaves the queue untouched.
        assertEquals(null, shadowOf(filter).peekNextStartedActivity());
    }

    @Test
    public void eachRankingTabListsPlatformsInItsOrder() {
        final RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        // Each tab's list is waited on only after that tab is selected in the pager.
        waitUntil(() -> rank.comprehensiveFragment.rankList != null);
        assertEquals("宝利理财", rank.comprehensiveFragment.rankList.get(0).getName());
        ((ViewPager) rank.findViewById(R.id.viewpager_rank)).setCurrentItem(1);
        waitUntil(() -> rank.popularityFragment.items != null);
        assertEquals("安心贷", rank.popularityFragment.items.get(0).getName());
        assertEquals("13", rank.popularityFragment.items.get(0).getComment_count());
        ((ViewPager) rank.findViewById(R.id.viewpager_rank)).setCurrentItem(2);
        waitUntil(() -> rank.incomeFragment.items != null);
        // Starting from Double.MAX_VALUE lets the first rate pass. After that, each rate must be
        // no larger than the one before, so the income tab must be sorted by rate, highest first.
        // Rate text that is not numeric makes parseDouble throw and fails the test.
        double previous = Double.MAX_VALUE;
        for (int i = 0; i < rank.incomeFragment.items.size(); i++) {
            double rate = Double.parseDouble(rank.incomeFragment.items.get(i).getV_rate());
            assertTrue(rate <= previous);
            previous = rate;
        }
        // Position 1 maps to the popularity list's first item, the platform asserted above, so the
        // list's position 0 holds no item.
        rank.popularityFragment.onItemClick(null, null, 1, 0);
        assertEquals("安心贷", next(rank, PlatformHomepageActivity.class).getTitle().toString());
    }

    /**
     * Platform id "1" is the home page that most of the tests below inspect.
     */
    private static PlatformHomepageActivity homepage() {
        return homepage("1", "安心贷");
    }

    private static PlatformHomepageActivity homepage(String id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlatformHomepageActivity.class)
                .putExtra("id", id).putExtra("name", name);
        final PlatformHomepageActivity home = Robolectric.buildActivity(PlatformHomepageActivity.class, intent).setup().get();
        // Waits for both loads, so callers can assert on the header, the score and the comments
        // straight away.
        waitUntil(() -> home.platformInfo != null && home.comments != null);
        return home;
    }

    @Test
    public void aPlatformHomePageShowsItsInfoASecondPageOfReviewsAndItsThreads() {
        final PlatformHomepageActivity home = homepage();
        // The city sits in the first header view, while the score and the participant count are
        // fields of the activity.
        assertEquals("北京市", ((TextView) home.headerOne.findViewById(R.id.tv_platform_homepager_city)).getText().toString());
        assertEquals("2.0分", home.markText.getText().toString());
        assertEquals("13人参与", home.personNumText.getText().toString());
        // The first review page has 10 entries and the second brings the total to 13, so the third
        // request ends with the no-more-reviews toast.
        assertEquals(10, home.comments.size());
        home.loadMoreComments();
        waitUntil(() -> home.comments.size() == 13);
        home.loadMoreComments();
        waitUntil(() -> "没有更多口碑".equals(ShadowToast.getTextOfLatestToast()));
        // The data entry in the second header fetches the platform's threads: four are expected,
        // and the first mentions the platform's name.
        home.headerTwo.findViewById(R.id.tv_plat_head_data).performClick();
        waitUntil(() -> home.posts != null);
        assertEquals(4, home.posts.size());
        assertTrue(home.posts.get(0).getSubject().contains("安心贷"));
    }

    @Test
    public void postsAReviewWhenLoggedInAndAsksToLogInOtherwise() {
        // Uses platform "2", whose reopened home page later shows the new review first.
        PlatformHomepageActivity home = homepage("2", "安盈宝");
        // When logged out, the comment row shows a toast and starts the login screen.
        // getNextStartedActivity also removes that intent from the queue, so it does not sit ahead
        // of the review screen that next looks for later.
        home.findViewById(R.id.rl_to_comment).performClick();
        assertEquals("您还没有登录哦", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        logIn("2");
        // The user name is stored under the MD5-encoded key "userName" in the "wdty" preferences.
        // commit writes synchronously, so the name is in place before the click, and the review
        // read back later carries it as its author.
        home.getSharedPreferences("wdty", 0).edit().putString(com.brisalia.util.Md5Utils.encode("userName"), "lender").commit();
        home.findViewById(R.id.rl_to_comment).performClick();
        final AddCommentActivity add = next(home, AddCommentActivity.class);
        ((RatingBar) add.findViewById(R.id.ratingbar_comment_safe)).setProgress(5);
        ((RatingBar) add.findViewById(R.id.ratingbar_comment_service)).setProgress(4);
        ((RatingBar) add.findViewById(R.id.ratingbar_comment_experience)).setProgress(3);
        ((EditText) add.findViewById(R.id.et_comment)).setText("提现很快");
        // An answer that is not JSON leaves the screen open.
        new CommentResponseHandler(add).onSuccess(200, null, "<html>busy</html>");
        assertFalse(add.isFinishing());
        // A menu item with id 0 and an empty title submits ratings 5, 4 and 3 with the text. The
        // screen finishes only once the server has accepted the review.
        add.onOptionsItemSelected(new ActionMenuItem(add, 0, 0, 0, 0, ""));
        waitUntil(add::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // Reopening the home page fetches the comments again, and the new review comes back first
        // with the stored name.
        final PlatformHomepageActivity again = homepage("2", "安盈宝");
        assertEquals("提现很快", again.comments.get(0).getContent());
        assertEquals("lender", again.comments.get(0).getUname());
    }

    @Test
    public void reviewingLoggedOutIsRefused() {
        // Key "1" names the platform. With no login, the submit is refused with a toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCommentActivity.class).putExtra("key", "1");
        AddCommentActivity add = Robolectric.buildActivity(AddCommentActivity.class, intent).setup().get();
        add.onOptionsItemSelected(new ActionMenuItem(add, 0, 0, 0, 0, ""));
        assertEquals("请您先登录后再对平台进行评价", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensAReviewsDetail() {
        PlatformHomepageActivity home = homepage();
        // Position 4 maps to the first comment, since the detail's content and author match
        // comments.get(0), so positions 0 to 3 come before the comments.
        home.onItemClick(null, null, 4, 0);
        WomInforActivity detail = next(home, WomInforActivity.class);
        assertEquals(home.comments.get(0).getContent(),
                ((TextView) detail.findViewById(R.id.tv_wom_infor_content)).getText().toString());
        assertEquals(home.comments.get(0).getUname(),
                ((TextView) detail.findViewById(R.id.tv_wom_infor_name)).getText().toString());
    }

    @Test
    public void opensThePlatformsWebsiteAndInfoPages() {
        PlatformHomepageActivity home = homepage();
        // The loaded info is kept so it can be restored once the null case has been checked.
        com.alibaba.fastjson.JSONObject loaded = home.platformInfo;
        // As before the platform's info has come: the website row opens nothing yet.
        home.platformInfo = null;
        home.headerOne.findViewById(R.id.rl_toPlatform_web).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        home.platformInfo = loaded;
        // With the info restored, the row opens the website screen. Its WebView, inside the
        // pull-to-refresh wrapper, loads the platform's site address.
        home.headerOne.findViewById(R.id.rl_toPlatform_web).performClick();
        AboutPlatformActivity site = next(home, AboutPlatformActivity.class);
        assertEquals("http://www.platform1.example", shadowOf((WebView) ((com.handmark.pulltorefresh.library.PullToRefreshWebView)
                site.findViewById(R.id.webview_about_web)).getRefreshableView()).getLastLoadedUrl());
        // An options item titled with the review label opens the info screen, titled with the
        // platform name.
        home.onOptionsItemSelected(new ActionMenuItem(home, 0, 0, 0, 0, "去点评"));
        AboutPlatformInforActivity info = next(home, AboutPlatformInforActivity.class);
        assertEquals("安心贷", info.getTitle().toString());
    }

    @Test
    public void searchFindsAMatchingNameAndSaysWhenNoneMatches() {
        // Seeds the local "platform.db" through FinalDb with two platforms, ids "1" and "3", which
        // the search is checked against.
        FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication(), "platform.db", false);
        for (String name : new String[] { "安心贷", "百信金融" }) {
            Platform platform = new Platform();
            platform.setId(name.equals("安心贷") ? "1" : "3");
            platform.setName(name);
            db.save(platform);
        }
        final SearchPlatformActivity search = Robolectric.buildActivity(SearchPlatformActivity.class).setup().get();
        EditText input = (EditText) search.actionBar.getCustomView().findViewById(R.id.et_searchPlatform_insertName);
        // The partial name matches only the second saved platform, so the adapter gets exactly one
        // row.
        input.setText("百信");
        search.actionBar.getCustomView().findViewById(R.id.tv_searchPlatform_search).performClick();
        waitUntil(() -> search.afterSearchLayout.isShown());
        assertEquals(1, search.adapter.getCount());
        // A term that matches neither row shows the no-result toast.
        input.setText("不存在");
        search.actionBar.getCustomView().findViewById(R.id.tv_searchPlatform_search).performClick();
        waitUntil(() -> "没有搜索到相关的平台哦".equals(ShadowToast.getTextOfLatestToast()));
        // The row still shown is the first search's.
        ((android.widget.ListView) search.findViewById(R.id.lv_searchPlatform)).performItemClick(null, 0, 0);
        // Row 0 still starts the home page with the earlier match's name in its "name" extra.
        assertEquals("百信金融", shadowOf(search).getNextStartedActivity().getStringExtra("name"));
    }
}
