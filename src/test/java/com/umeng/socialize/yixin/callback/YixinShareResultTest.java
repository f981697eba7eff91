package com.umeng.socialize.yixin.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import a.a.b.a.f;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.h;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SimpleShareContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A Yixin share response reaches the registered share listeners with its mapped code. */
@RunWith(RobolectricTestRunner.class)
public class YixinShareResultTest {
    private final List<Integer> codes = new ArrayList<Integer>();
    private ShareEntity heard;

    private void answer(int yixinCode) {
        f.b_2 response = new f.b_2();
        response.a = yixinCode;
        YixinShareHandler share = new YixinShareHandler(RuntimeEnvironment.getApplication(),
                new ShareEntity("yixin", "看看这个平台", new SimpleShareContent("看看这个平台")), true);
        share.getEventHandler().onResp(response);
    }

    @Test
    public void sharesResultsReachTheListenersWithTheMappedCode() {
        m.getSocializeConfig().registerListener(new SocializeListeners.SnsPostListener() {
            @Override
            public void onComplete(h platform, int eCode, ShareEntity entity) {
                codes.add(eCode);
                heard = entity;
            }
        });
        answer(0);
        assertSame(YixinShareHandler.entity, heard);
        answer(-2);
        answer(-4);
        assertEquals("[200, -2, -4]", codes.toString());
    }
}
