/*
 * Tests UnifiedInterstitialAdapter with the shared AdTests recorder. On the template path
 * controller events are renumbered before reaching the ad listener, reward data goes to the reward
 * listener and video events to the media listener; on the host path playAd starts one host
 * activity whose published template events are forwarded. heard collects whatever the reward and
 * media listeners receive, in order.
 */
package com.qq.e.comm.plugin.rewardadapter;

import android.app.Activity;
import android.content.Intent;

import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.cache.TimedCacheController;
import com.qq.e.comm.plugin.common.AdType;
import com.qq.e.comm.plugin.common.LoadType;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.model.ExpressRewardVideoAdDataModel;
import com.qq.e.comm.plugin.template.TemplateEventHub;
import com.qq.e.comm.plugin.template.TemplateHostActivity;
import com.qq.e.comm.plugin.util.ActivityClassNames;
import com.qq.e.comm.util.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnifiedInterstitialAdapterTest {
    private final AdTests t = new AdTests();
    private final UnifiedInterstitialAdapter adapter = new UnifiedInterstitialAdapter();
    private final List<Object> heard = new ArrayList<>();

    @Test
    public void prepareAdAndShowAdMapControllerEvents() {
        BaseAdInfo info = AdTests.info("tpl");
        adapter.setRewardListener(heard::add);
        adapter.prepareAd(info, false, LoadType.DEFAULT, t.got::add, new TimedCacheController());
        assertEquals(asList(2), t.types());
        assertSame(info, t.last.get(0).getParas()[0]);

        adapter.showAd(t.app);
        assertEquals(asList(5, 7), t.types());
        assertEquals("exposed\nclosed\n", AdTests.logs("TimedCacheController"));
        // showAd also hands the reward listener a map with a transId key.
        assertTrue(((Map) heard.get(0)).containsKey("transId"));

        ADListener controller = adapter.adController.getAdListener();
        for (int type : new int[]{101, 102, 105, 109, 110}) {
            controller.onADEvent(new ADEvent(type));
        }
        controller.onADEvent(new ADEvent(107, new Object[]{3}));
        // Traced: 101 becomes 21, 102 becomes 22, 105 becomes 6, 109 becomes 4, 110 becomes 3, and
        // 107 becomes 1 keeping its parameter 3.
        assertEquals(asList(21, 22, 6, 4, 3, 1), t.types());
        assertEquals(3, t.last.get(5).getParas()[0]);
    }

    @Test
    public void rewardMapsAndMediaEventsGoToTheirListeners() {
        // A null cache controller is accepted; t.types() then discards the events of prepareAd.
        adapter.prepareAd(AdTests.info("tpl"), false, LoadType.DEFAULT, t.got::add, null);
        t.types();
        adapter.setRewardListener(heard::add);
        // A dynamic proxy implements the media listener, logging each called method's name and,
        // when there are arguments, the first one, with an AdError reduced to its code.
        adapter.setMediaListener((UnifiedInterstitialMediaListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{UnifiedInterstitialMediaListener.class}, (p, m, args) -> {
                    heard.add(m.getName());
                    if (args != null) {
                        heard.add(args[0] instanceof AdError ? ((AdError) args[0]).getErrorCode() : args[0]);
                    }
                    return null;
                }));
        ADListener controller = adapter.adController.getAdListener();
        Map<String, String> map = singletonMap("transId", "m");
        // " t1 " is trimmed and wrapped as a transId map, a map is passed on unchanged, and the
        // Integer 5 is dropped, so these 104 events yield two reward calls.
        controller.onADEvent(new ADEvent(104, new Object[]{" t1 "}));
        controller.onADEvent(new ADEvent(104, new Object[]{map}));
        controller.onADEvent(new ADEvent(104, new Object[]{5}));
        // 107 with 5002 becomes onVideoError carrying code 5002, 210 becomes onVideoReady(7), and
        // 108, 208, 209, 203 and 204 become complete, loading, init, start and pause; none reach
        // the ad listener.
        controller.onADEvent(new ADEvent(107, new Object[]{5002}));
        controller.onADEvent(new ADEvent(210, new Object[]{7}));
        for (int type : new int[]{108, 208, 209, 203, 204}) {
            controller.onADEvent(new ADEvent(type));
        }
        assertEquals(asList(singletonMap("transId", "t1"), map, "onVideoError", 5002, "onVideoReady", 7,
                "onVideoComplete", "onVideoLoading", "onVideoInit", "onVideoStart", "onVideoPause"), heard);
        assertEquals(asList(), t.types());
    }

    @Test
    public void playAdStartsTheHostOnceAndForwardsItsOwnTemplateEvents() {
        // Without a load, playAd does nothing that ShowStatUtil logs.
        adapter.playAd(null);
        assertEquals("", AdTests.logs("ShowStatUtil"));
        ExpressRewardVideoAdDataModel model = new ExpressRewardVideoAdDataModel("app", "pos", "tok", "{}",
                AdType.INTERSTITIAL3_FULL, LoadType.DEFAULT, "ext", 0, 0, null);
        adapter.loadAd(t.app, model, t.got::add, LoadType.DEFAULT);
        adapter.playAd(t.app);
        // Called right after loadAd, before the main looper has run, playAd logs fail 4014;
        // running the looper then yields 100.
        assertTrue(AdTests.logs("ShowStatUtil").contains("fail 4014"));
        assertEquals(asList(100), t.types());

        adapter.playAd(t.app);
        adapter.playAd(t.app);
        // One activity start is recorded over all three playAd calls, and fail 4015 is logged.
        assertTrue(AdTests.logs("ShowStatUtil").contains("fail 4015"));
        Intent intent = shadowOf(t.app).getNextStartedActivity();
        assertNull(shadowOf(t.app).getNextStartedActivity());
        assertEquals(ActivityClassNames.getPortraitActivityName(), intent.getComponent().getClassName());
        assertEquals("interstitialFullScreen", intent.getStringExtra("gdt_activity_delegate_name"));
        assertEquals("app", intent.getStringExtra("appid"));
        // An event published under another key before the host starts adds nothing to the
        // forwarded list.
        TemplateEventHub.getInstance().publish("other", 10004, null);
        // Creating the host from the recorded intent makes it publish its template events, which
        // the adapter forwards as 102, 103, 108, 104, 106; the 104 event carries a transId map.
        Robolectric.buildActivity(TemplateHostActivity.class, intent).create();
        assertEquals(asList(102, 103, 108, 104, 106), t.types());
        assertTrue(((Map) t.last.get(3).getParas()[0]).containsKey("transId"));

        // With a landscape qualifier and an Activity as the caller, the landscape host is started,
        // recorded on that Activity rather than the application.
        RuntimeEnvironment.setQualifiers("+land");
        adapter.loadAd(t.app, model, t.got::add, LoadType.DEFAULT);
        t.types();
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        adapter.playAd(host);
        assertEquals(ActivityClassNames.getLandscapeActivityName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void isAvailableFollowsThePlacementSetting() {
        assertTrue(adapter.isAvailable(AdTests.info("tpl")));
        // Setting the "uifrtpl2" placement value to 0 makes the adapter unavailable.
        GDTADManager.getInstance().getSM().setIntegerForPlacement("uifrtpl2", "pos", 0);
        assertFalse(adapter.isAvailable(AdTests.info("tpl")));
    }
}
