/*
 * Hosts fragments in a bare FragmentActivity so their load, paging and dialog code runs without
 * the screens that would hold them. host adds the fragment to the content view and flushes the
 * transaction. The tests then log in where needed, wait for the first page, ask for the next and
 * check that a failed next page restores the page counter.
 */
package com.brisalia.news;

import static com.brisalia.TestSupport.logIn;
import static com.brisalia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.brisalia.TestSupport;
import com.example.ltest.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Fragments that nothing in the app hosts, each hosted by a plain FragmentActivity. */
@RunWith(RobolectricTestRunner.class)
public class HostedFragmentsTest {
    @Before
    public void startServer() {
        TestSupport.startServer();
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // commit only schedules the add. executePendingTransactions runs it at once, so the
        // fragment's view exists when host returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        return host;
    }

    @Test
    public void myCommentsAndRepliesToMeLoadTwoPages() {
        logIn("1");
        final MineCommentFragment mine = new MineCommentFragment();
        host(mine);
        // The first page has 10 comments, and the second adds 5 to reach 15.
        waitUntil(() -> mine.comments != null && mine.comments.size() == 10);
        android.widget.ListView list = mine.refreshListView.getRefreshableView();
        // Header count + 1 is the second comment row, whose reply line names the post's author and
        // title.
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals("评论了 lender 的帖子：安心贷提现体验分享之7",
                ((android.widget.TextView) row.findViewById(R.id.tv_minecomment_contentreply)).getText().toString());
        mine.loadNextPage();
        waitUntil(() -> mine.comments.size() == 15);

        final CommentToMineFragment replies = new CommentToMineFragment();
        host(replies);
        waitUntil(() -> replies.comments != null && replies.comments.size() == 10);
        replies.loadNextPage();
        waitUntil(() -> replies.comments.size() == 15);

        // A next page that fails, as loadNextPage asks for it, leaves the counter on the last page shown.
        int shown = replies.page;
        // Raising page by hand matches what loadNextPage does before its request. onStart followed
        // by onFailure must undo that increment.
        replies.page++;
        NextPageResponseHandler failed = new NextPageResponseHandler(replies);
        failed.onStart();
        failed.onFailure(0, null, (String) null, new java.io.IOException("offline"));
        assertEquals(shown, replies.page);
    }

    @Test
    public void theFilterFragmentOffersItsChoices() {
        FilterFragment filter = new FilterFragment();
        host(filter);
        ((android.view.View) filter.getView().findViewById(R.id.tv_filter_count).getParent().getParent()).performClick();
        // The click above goes to the count view's grandparent row and opens a single-choice
        // dialog, whose title is checked.
        assertEquals("单选Dialog", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
