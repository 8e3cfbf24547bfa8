/*
 * Has no assertions, so it passes as long as no call throws; its value is in the printed lines.
 * Every step is followed by idle(), which runs the main looper so events the adapters post print
 * before the next call. The interstitial's playAd only records a start request, so the run ends by
 * building the requested activity itself.
 */
package com.qq.e.comm.plugin.rewardadapter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.cache.TimedCacheController;
import com.qq.e.comm.plugin.common.AdType;
import com.qq.e.comm.plugin.common.LoadType;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.model.ExpressRewardVideoAdDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example: the ad SDK's part around both template adapters (init, prepare and show, load and
 * play), printing the events their listeners receive. Run with
 * mvn -B test -Dtest=TemplateAdExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateAdExample {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        GDTADManager.getInstance().init(app);
        // The same info object, with its template id, feeds isAvailable and both prepareAd calls.
        BaseAdInfo info = new BaseAdInfo("app-1", "pos-1", "token", "{}", "{}");
        info.setTemplateId("tpl-1");

        RewardVideoAdapter rewardVideo = new RewardVideoAdapter();
        System.out.println("reward video available: " + rewardVideo.isAvailable(info));
        rewardVideo.prepareAd(info, true, LoadType.DEFAULT, print("reward video (template)"), new TimedCacheController());
        rewardVideo.showAd(app);
        idle();
        rewardVideo.loadAd(app, model(AdType.REWARDVIDEOAD2), print("reward video (delegate)"), LoadType.DEFAULT);
        idle();
        rewardVideo.playAd(app);
        idle();

        UnifiedInterstitialAdapter interstitial = new UnifiedInterstitialAdapter();
        // Reward data from the interstitial is printed as the map the listener receives.
        interstitial.setRewardListener(map -> System.out.println("interstitial reward: " + map));
        interstitial.prepareAd(info, false, LoadType.DEFAULT, print("interstitial (template)"), new TimedCacheController());
        interstitial.showAd(app);
        idle();
        interstitial.loadAd(app, model(AdType.INTERSTITIAL3_FULL), print("interstitial (host)"), LoadType.DEFAULT);
        idle();
        interstitial.playAd(app);
        // What the system does with the start request: create the host activity it names.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The class named by the intent's component is loaded and checked to be an Activity
        // subclass, then built with the same intent so it sees its extras.
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
        idle();
    }

    private static ExpressRewardVideoAdDataModel model(AdType type) {
        // Matches the info above in app, position, token and extra data; only the ad type differs
        // per adapter.
        return new ExpressRewardVideoAdDataModel("app-1", "pos-1", "token", "{}", type, LoadType.DEFAULT, "{}", 0, 0, null);
    }

    private static ADListener print(String who) {
        // Each line names the source, the event type and its parameters.
        return e -> System.out.println(who + " event " + e.getType() + " " + Arrays.toString(e.getParas()));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
