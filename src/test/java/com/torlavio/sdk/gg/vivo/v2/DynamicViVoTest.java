/*
 * Unit tests for DynamicViVo's decisions on taking a paster or an interstitial. The tests set its
 * public fields directly to switch each rule on and off, so the order of the steps inside each
 * test matters.
 */
package com.torlavio.sdk.gg.vivo.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicViVoTest {
    /**
     * JUnit creates a new test-class instance for each test, so each test starts from a fresh
     * DynamicViVo.
     */
    private final DynamicViVo dynamic = new DynamicViVo();

    @Test
    public void pasterIsTakenOnlyWhenEveryRulePasses() {
        assertTrue(dynamic.getDynamicViVoInfo());
        // With a show count of 0 nothing is taken; setting it to 1 lets the paster pass.
        assertFalse("start number", dynamic.takePasterDynamic());
        dynamic.dynamic_show_count = 1;
        assertTrue(dynamic.takePasterDynamic());

        dynamic.dynamic_nativePaster_switch = false;
        assertFalse("switch", dynamic.takePasterDynamic());
        dynamic.dynamic_nativePaster_switch = true;

        // The interval of 60 is compared with milliseconds: a last show now is refused, while one
        // 61000 ms ago passes.
        dynamic.dynamic_nativePaster_intervalTime = 60;
        dynamic.dynamic_lastShow_time = System.currentTimeMillis();
        assertFalse("interval time", dynamic.takePasterDynamic());
        dynamic.dynamic_lastShow_time = System.currentTimeMillis() - 61000;
        assertTrue(dynamic.takePasterDynamic());

        // With an interval number of 1, takes alternate between refused and allowed.
        dynamic.dynamic_nativePaster_intervalNumber = 1;
        assertFalse("interval number", dynamic.takePasterDynamic());
        assertTrue(dynamic.takePasterDynamic());
        dynamic.dynamic_nativePaster_maxNumber = 0;
        assertFalse("interval number restarts", dynamic.takePasterDynamic());

        dynamic.dynamic_nativePaster_intervalNumber = 0;
        dynamic.dynamic_nativePaster_maxNumber = 3;
        // The three successful takes so far bring the count to 3, so a max number of 3 refuses the
        // next take.
        assertEquals(3, dynamic.dynamic_count);
        assertFalse("max number", dynamic.takePasterDynamic());
    }

    @Test
    public void intersIsTakenFromItsStartNumberUpToItsMaxNumber() {
        assertFalse(dynamic.takeIntersDynamic());
        dynamic.dynamic_inters_show = 1;
        // Once the show switch is set, three takes pass and the fourth is refused.
        assertTrue(dynamic.takeIntersDynamic() && dynamic.takeIntersDynamic() && dynamic.takeIntersDynamic());
        assertFalse(dynamic.takeIntersDynamic());
    }
}
