package com.umeng.socialize.pocket.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.umeng.socialize.bean.PlatformEntry;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.media.SimpleShareContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Pocket share from its share-board entry: an http URL to the installed Pocket app. */
@RunWith(RobolectricTestRunner.class)
public class PocketShareTest {
    private static final String POCKET = "com.ideashower.readitlater.pro";
    private final Application app = RuntimeEnvironment.getApplication();

    private static PocketShare sharing(final String text) {
        return new PocketShare(RuntimeEnvironment.getApplication()) {
            {
                shareEntity = new ShareEntity("pocket", null, new SimpleShareContent(text));
            }
        };
    }

    private static void tap(PocketShare share) {
        PlatformEntry entry = share.createNewPlatform();
        entry.clickListener.onClick(entry, null, null);
    }

    private void installPocket() {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = POCKET;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = POCKET;
        info.activityInfo.name = POCKET + ".AddActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("*/*"), info);
    }

    @Test
    public void sharesAnHttpUrlToThePocketApp() {
        installPocket();
        tap(sharing("http://www.example.org/article"));
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(POCKET, sent.getPackage());
        assertEquals("http://www.example.org/article", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void refusesTextThatIsNoUrl() {
        installPocket();
        PocketShare share = sharing("just some words");
        share.createNewPlatform();
        assertFalse(share.shareTo());
        assertEquals("Pocket只能保存网址", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void saysWhenNoPocketClientIsInstalled() {
        tap(sharing("http://www.example.org/article"));
        assertEquals("请先安装Pocket客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
