/*
 * Checks the hand-off at launch: after half a second of simulated time the splash must have
 * started the main activity and be finishing. The main activity is built from that same intent,
 * and its pager must hold four tabs of the expected fragment classes in order, each already
 * attached.
 */
package com.brisalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.brisalia.activity.MainActivity;
import com.brisalia.activity.SplashActivity;
import com.brisalia.news.ForumFragment;
import com.brisalia.news.HomeFragment;
import com.brisalia.news.MineFragment;
import com.brisalia.news.PlatformListFragment;
import com.example.ltest.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import apiserver.SiteApiServer;

/** The start: the splash hands over to the main screen with its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void startServer() throws Exception {
        SiteApiServer.start();
    }

    @Test
    public void splashReachesTheMainScreenWithItsFourTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash gets 500 ms of paused-clock time to post its start of the main screen; if it
        // waits longer than that, next is null and the next line fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager_main);
        assertEquals(4, pager.getAdapter().getCount());
        // Only the first tab's title is checked; the loop below checks all four pages by class.
        assertEquals("首页", pager.getAdapter().getPageTitle(0));
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        Class<?>[] order = { HomeFragment.class, ForumFragment.class, PlatformListFragment.class, MineFragment.class };
        for (int i = 0; i < order.length; i++) {
            // getItem is called on the adapter directly, so isAdded can only pass if getItem
            // returns the fragments the pager has already attached, not new instances.
            assertTrue(order[i].isInstance(tabs.getItem(i)));
            assertTrue(tabs.getItem(i).isAdded());
        }
    }
}
