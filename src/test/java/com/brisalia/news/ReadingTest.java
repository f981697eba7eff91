package com.brisalia.news;

import static com.brisalia.TestSupport.next;
import static com.brisalia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.brisalia.TestSupport;
import com.brisalia.activity.ForumDetailActivity;
import com.brisalia.activity.LoginActivity;
import com.brisalia.activity.MineCollectActivity;
import com.brisalia.activity.NewsActivity;
import com.brisalia.activity.WebActivity;
import com.brisalia.model.Article;
import com.brisalia.model.FocusPostData;
import com.example.ltest.R;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

/** The news centre, the article and thread viewers and my collections. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    private NewsActivity news;

    @Before
    public void startServer() {
        TestSupport.startServer();
    }

    private Object tab(int position) {
        ViewPager pager = (ViewPager) news.findViewById(R.id.viewpager_news);
        pager.setCurrentItem(position);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    @Test
    public void eachNewsTabShowsItsFirstPageAndPagesToTheEnd() {
        news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        final NewsFragment hot = (NewsFragment) tab(0);
        waitUntil(() -> hot.articles != null && hot.articles.size() == 10);
        assertEquals("热点资讯第1篇：网贷行业动态", hot.articles.get(0).getTitle());
        hot.loadMoreArticles();
        waitUntil(() -> hot.articles.size() == 15);
        hot.loadMoreArticles();
        waitUntil(() -> "没有更多的数据了".equals(ShadowToast.getTextOfLatestToast()));

        final ConsultFragment2 second = (ConsultFragment2) tab(1);
        waitUntil(() -> second.items != null && second.items.size() == 10);
        assertTrue(second.items.get(0).getTitle().startsWith("观察"));
        final NewsFragment3 third = (NewsFragment3) tab(2);
        waitUntil(() -> third.articles != null && third.articles.size() == 10);
        assertTrue(third.articles.get(0).getTitle().startsWith("专栏"));
        final NewsFragment2 fourth = (NewsFragment2) tab(3);
        waitUntil(() -> fourth.articles != null && fourth.articles.size() == 10);
        assertTrue(fourth.articles.get(0).getTitle().startsWith("视野"));
    }

    private static void answerTwoArticles(com.loopj.android.http.JsonHttpResponseHandler handler) {
        handler.onSuccess(200, null, "[{\"aid\":\"1\",\"title\":\"一\",\"pic\":\"1.jpg\"},"
                + "{\"aid\":\"2\",\"title\":\"二\",\"pic\":\"2.jpg\"}]");
        handler.onFinish();
    }

    @Test
    public void aReloadKeepsThreeBannerPicturesAndAChannelOfTwoArticlesFillsTheBanner() {
        news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        final NewsFragment hot = (NewsFragment) tab(0);
        waitUntil(() -> hot.articles != null && hot.articles.size() == 10);
        final int loads = hot.loadedTitleIds.size();
        hot.refreshArticles();
        waitUntil(() -> hot.loadedTitleIds.size() > loads);
        assertEquals(3, hot.pagerImages.size());

        // Two articles fill the three banner slides in turn, and no rows are left for the list.
        answerTwoArticles(new ArticleResponseHandler2(hot));
        assertEquals(0, hot.listAdapter.getCount());
        hot.viewPager.setCurrentItem(2);
        hot.viewPager.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        hot.viewPager.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("一", next(news, ForumDetailActivity.class).getTitle().toString());
        final ConsultFragment2 second = (ConsultFragment2) tab(1);
        waitUntil(() -> second.listAdapter != null);
        answerTwoArticles(new ConsultFirstPageHandler(second));
        assertEquals(0, second.listAdapter.getCount());
        final NewsFragment3 third = (NewsFragment3) tab(2);
        waitUntil(() -> third.listAdapter != null);
        answerTwoArticles(new ConsultListHandler(third));
        assertEquals(0, third.listAdapter.getCount());
        final NewsFragment2 fourth = (NewsFragment2) tab(3);
        waitUntil(() -> fourth.listAdapter != null);
        answerTwoArticles(new ConsultListHandler2(fourth));
        assertEquals(0, fourth.listAdapter.getCount());

        com.brisalia.activity.NewsActivity2 centre = Robolectric.setupActivity(com.brisalia.activity.NewsActivity2.class);
        final ConsultFragment old = (ConsultFragment) ((com.brisalia.adapter.FragmentListAdapter)
                ((ViewPager) centre.findViewById(R.id.mViewPager)).getAdapter()).getItem(0);
        waitUntil(() -> old.listAdapter != null);
        answerTwoArticles(new ConsultLoadHandler(old));
        assertEquals(0, old.listAdapter.getCount());
    }

    @Test
    public void opensAnArticleFromTheListAndFromTheBanner() {
        news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        final NewsFragment hot = (NewsFragment) tab(0);
        waitUntil(() -> hot.articles != null && hot.articles.size() == 10);
        ListView list = hot.pullRefreshList.getRefreshableView();
        list.performItemClick(null, 2, 0);
        ForumDetailActivity fromList = next(news, ForumDetailActivity.class);
        assertEquals(hot.articles.get(3).getTitle(), fromList.getTitle().toString());
        hot.viewPager.setCurrentItem(1);
        hot.viewPager.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        hot.viewPager.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        ForumDetailActivity fromBanner = next(news, ForumDetailActivity.class);
        assertEquals(hot.articles.get(1).getTitle(), fromBanner.getTitle().toString());
    }

    @Test
    public void savesAnArticleByLongPressFindsItInCollectionsAndUnsavesIt() {
        news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        final NewsFragment hot = (NewsFragment) tab(0);
        waitUntil(() -> hot.articles != null && hot.articles.size() == 10);
        ListView list = hot.pullRefreshList.getRefreshableView();
        View row = list.getAdapter().getView(2, null, list);
        list.getOnItemLongClickListener().onItemLongClick(list, row, 2, 0);
        hot.popupWindow.getContentView().findViewById(R.id.tv_main_pop_store).performClick();
        assertEquals(1, FinalDb.create(news, "store.db", false).findAll(Article.class).size());

        MineCollectActivity collections = Robolectric.buildActivity(MineCollectActivity.class).setup().get();
        ViewPager pager = (ViewPager) collections.findViewById(R.id.minecollect_viewpager_main);
        pager.setCurrentItem(1);
        final MineCollectNewsFragment saved = (MineCollectNewsFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        final ListView savedList = (ListView) saved.getView().findViewById(R.id.lv_minecollect_news);
        waitUntil(() -> savedList.getAdapter() != null && savedList.getAdapter().getCount() == 1);

        View savedRow = savedList.getAdapter().getView(0, null, savedList);
        assertEquals(hot.articles.get(3).getTitle(),
                ((android.widget.TextView) savedRow.findViewById(R.id.tv_consult_title)).getText().toString());
        savedList.getOnItemLongClickListener().onItemLongClick(savedList, savedRow, 0, 0);
        saved.popupWindow.getContentView().findViewById(R.id.tv_main_pop_cancel_store).performClick();
        assertEquals(0, FinalDb.create(news, "store.db", false).findAll(Article.class).size());
    }

    @Test
    public void savesAThreadAndFindsItInSavedPosts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("key", "http://www.forum.example/thread-502-1-1.html?_isapp=1").putExtra("type", "post");
        WebActivity thread = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = ((PullToRefreshWebView) thread.findViewById(R.id.webview_about_web)).getRefreshableView();
        assertEquals("http://www.forum.example/thread-502-1-1.html?_isapp=1", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "安盈宝提现体验分享之2");
        thread.onOptionsItemSelected(new ActionMenuItem(thread, 0, 0, 0, 0, "收藏"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        thread.onOptionsItemSelected(new ActionMenuItem(thread, 0, 0, 0, 0, "收藏"));
        assertEquals(1, FinalDb.create(thread, "store.db", false).findAll(FocusPostData.class).size());

        MineCollectActivity collections = Robolectric.buildActivity(MineCollectActivity.class).setup().get();
        ViewPager pager = (ViewPager) collections.findViewById(R.id.minecollect_viewpager_main);
        final MineCollectPostListFragment posts = (MineCollectPostListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        final ListView savedPosts = (ListView) posts.getView().findViewById(R.id.lv_minecollect_post);
        waitUntil(() -> savedPosts.getAdapter() != null && savedPosts.getAdapter().getCount() == 1);
        View row = savedPosts.getAdapter().getView(0, null, savedPosts);
        assertEquals("安盈宝提现体验分享之2",
                ((android.widget.TextView) row.findViewById(R.id.tv_focuspost_title)).getText().toString());
        assertEquals("502", FinalDb.create(thread, "store.db", false).findAll(FocusPostData.class).get(0).getTid());
    }

    @Test
    public void aLoginLinkInAPageOpensTheLoginScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("key", "http://www.forum.example/thread-502-1-1.html").putExtra("type", "post");
        WebActivity thread = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = ((PullToRefreshWebView) thread.findViewById(R.id.webview_about_web)).getRefreshableView();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://www.forum.example/member.php?mod=logging&action=login&_isapp=1");
        next(thread, LoginActivity.class);
    }
}
