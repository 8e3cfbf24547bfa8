/*
 * Tests RewardVideoAdapter through the shared AdTests recorder: events go into t.got, and
 * t.types() runs the main looper before reading them. The template path is prepareAd then showAd,
 * the other path loadAd then playAd, and isAvailable is checked against the template id and a
 * placement setting.
 */
package com.qq.e.comm.plugin.rewardadapter;

import android.app.Activity;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.cache.TimedCacheController;
import com.qq.e.comm.plugin.common.AdType;
import com.qq.e.comm.plugin.common.LoadType;
import com.qq.e.comm.plugin.model.ExpressRewardVideoAdDataModel;
import com.qq.e.comm.plugin.templatead.TemplateAdController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdapterTest {
    private final AdTests t = new AdTests();
    private final RewardVideoAdapter adapter = new RewardVideoAdapter();

    @Test
    public void prepareAdLoadsTemplateModelAndForwardsControllerEventsRawAndMapped() {
        adapter.prepareAd(AdTests.info("tpl"), true, LoadType.DEFAULT, t.got::add, new TimedCacheController());
        TemplateAdController controller = adapter.adController;
        // A second prepareAd, here with a null listener, keeps the same controller.
        adapter.prepareAd(AdTests.info("tpl"), true, LoadType.DEFAULT, null, new TimedCacheController());
        assertSame(controller, adapter.adController);
        ExpressRewardVideoAdDataModel model = controller.getDataModel();
        assertTrue(model.isTemplateMode());
        assertEquals("tinfo", model.getTemplateInfo());
        assertEquals("lcfg", model.getLoadConfig());
        assertEquals(asList(100, 1, 100, 1), t.types());

        adapter.showAd(t.app);
        assertEquals(asList(103, 4, 104, 5, 106, 8), t.types());
        // Index 3 is the type-5 event, whose first parameter is a String.
        assertTrue(t.last.get(3).getParas()[0] instanceof String);
        // showAd makes the cache controller log exposure and then close.
        assertEquals("exposed\nclosed\n", AdTests.logs("TimedCacheController"));
    }

    @Test
    public void loadAdThenPlayAdGoesThroughTheDelegateWithMappedCodes() {
        ExpressRewardVideoAdDataModel model = new ExpressRewardVideoAdDataModel("app", "pos", "tok", "{}",
                AdType.REWARDVIDEOAD2, LoadType.DEFAULT, "ext", 0, 0, null);
        adapter.loadAd(t.app, model, t.got::add, LoadType.DEFAULT);
        assertEquals(asList(101, 102), t.types());

        adapter.playAd(Robolectric.buildActivity(Activity.class).create().get());
        // With an Activity the play emits five events; index 3, type 104, has exactly one String
        // parameter.
        assertEquals(asList(103, 105, 108, 104, 106), t.types());
        Object[] paras = t.last.get(3).getParas();
        assertEquals(1, paras.length);
        assertTrue(paras[0] instanceof String);

        // A second playAd, given the application instead of an Activity, yields only 107.
        adapter.playAd(t.app);
        assertEquals(asList(107), t.types());
    }

    @Test
    public void isAvailableNeedsTemplateIdAndEnabledPlacement() {
        // An empty template id makes the adapter unavailable, as does setting the "rvrtpl2"
        // placement value to 0.
        assertFalse(adapter.isAvailable(AdTests.info("")));
        assertTrue(adapter.isAvailable(AdTests.info("tpl")));
        GDTADManager.getInstance().getSM().setIntegerForPlacement("rvrtpl2", "pos", 0);
        assertFalse(adapter.isAvailable(AdTests.info("tpl")));
    }
}
