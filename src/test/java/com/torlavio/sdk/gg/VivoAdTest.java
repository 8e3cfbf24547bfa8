/*
 * Robolectric tests that drive VivoAd through MarMainActivity on a paused main looper. Each test
 * starts from a new DynamicViVo and Glide, a set-up activity, a result listener that records
 * "code:msg" strings, and a freshly built VivoAd whose pending main-looper work has already run.
 * Tests then show ad types and check views, dialogs, flags and load log lines, using helpers that
 * find views by id name or by text. Some tests overwrite id lists on the shared VivoAdCtrl
 * singleton, so the @After method re-parses the SDK params to undo that for the next test.
 */
package com.torlavio.sdk.gg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.MarMainActivity;
import com.torlavio.sdk.gg.vivo.VivoAd;
import com.torlavio.sdk.gg.vivo.v2.DynamicViVo;
import com.torlavio.sdk.gg.vivo.v2.VivoAdCtrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VivoAdTest {
    /**
     * Shared singleton: id lists assigned here outlive the test unless restoreParams re-parses
     * them.
     */
    private final VivoAdCtrl ctrl = VivoAdCtrl.Inst();
    /**
     * Filled by the result listener in setUp; videoRewardsOnlyAfterItsPlayTime compares it against
     * the expected codes and messages in order.
     */
    private final List<String> results = new ArrayList<>();
    private ActivityController<MarMainActivity> controller;
    private Activity activity;
    private VivoAd ad;

    @Before
    public void setUp() {
        // Clearing the static instance means the next access builds a new DynamicViVo instead of
        // reusing the one the previous test left behind.
        ReflectionHelpers.setStaticField(DynamicViVo.class, "instance", null);
        // A fresh Glide each test: a load left running by an earlier test would never finish.
        ReflectionHelpers.setStaticField(Glide.class, "glide", null);
        // setup() takes the activity through create, start and resume before the ad is built on
        // it.
        controller = Robolectric.buildActivity(MarMainActivity.class).setup();
        activity = controller.get();
        MARSDK.getInstance().setResultListener((code, msg) -> results.add(code + ":" + msg));
        start();
    }

    @After
    public void restoreParams() {
        // Restores the id lists from the params MARSDK holds, since tests such as
        // nativeCallsServeTheTemplatesWhenOnlyTemplateIdsAreSet replace them.
        ctrl.parseParams(MARSDK.getInstance().getSDKParams());
    }

    private void start() {
        ad = new VivoAd(activity);
        // Runs the work the constructor posted and that is already due, so the initial loads
        // finish before any assertion.
        idle(0);
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due up to then;
        // idle(0) runs only the tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private View find(String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given string, or null if none matches.
     */
    private static View byText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View content(String text) {
        // Starts from the activity's content frame, so only views added to the activity's content
        // are found.
        return byText(activity.findViewById(android.R.id.content), text);
    }

    private static long loads(String msg) {
        // Counts exact message matches under the tag; for example, "inters load " matches only a
        // load logged with an empty id.
        return ShadowLog.getLogsForTag("MARSDK-AdInst").stream().filter(l -> l.msg.equals(msg)).count();
    }

    private void assertImageLoaded(String name) throws InterruptedException {
        Request request = (Request) find(name).getTag();
        // Polls for at most 100 × 50 ms, about 5 s of real time, and runs the looper on each pass
        // so that callbacks posted to the main thread are delivered.
        for (int i = 0; i < 100 && !request.isComplete() && !request.isFailed(); i++) {
            Thread.sleep(50);
            idle(0);
        }
        assertTrue(name + " shows the ad's image", request.isComplete() && !request.isFailed());
    }

    private static void closeDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
    }

    @Test
    public void constructionLoadsEveryConfiguredTypeAndRetriesAFailedLoad() {
        assertTrue(ad.getIntersFlag() && ad.getIntersVideoFlag() && ad.getVideoFlag());
        assertTrue(ad.getBigNativeFlag() && ad.getNativeIntersFlag() && ad.getFloatIconFlag());
        // Exactly one load is logged for this id during construction.
        assertEquals(1, loads("inters load inters-2"));

        // An id list holding one empty string leaves no interstitial ready; within 10 s a second
        // load with the empty id is expected.
        ctrl.intersIdList = new String[]{""};
        start();
        assertFalse(ad.getIntersFlag());
        idle(10000);
        assertEquals(2, loads("inters load "));
    }

    @Test
    public void bannerShowsAtTopOrBottomAndHides() {
        ad.showBanner(1);
        // The banner's title sits two levels below the container whose gravity reflects the
        // position argument: 1 gives TOP and 0 gives BOTTOM.
        ViewGroup container = (ViewGroup) content("Ad banner-1").getParent().getParent();
        assertEquals(Gravity.CENTER | Gravity.TOP, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        ad.hideBanner();
        assertEquals(0, container.getChildCount());
        idle(0);
        ad.showBanner(0);
        // A show within 1000 ms of hiding adds nothing; after idle(1000) the same call shows the
        // banner at the bottom.
        assertEquals("shown again within 1000 ms", 0, container.getChildCount());

        idle(1000);
        ad.showBanner(0);
        assertEquals(Gravity.CENTER | Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertNotNull(content("Ad banner-1"));
    }

    @Test
    public void interstitialsShowCloseAndLoadAFreshAd() {
        ad.showInters();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        closeDialog();
        // Closing should log a second load for inters-1, which is the fresh ad.
        assertEquals(2, loads("inters load inters-1"));

        ad.showIntersVideo();
        // The video interstitial's flag stays false while it is showing and becomes true again
        // once it is closed.
        assertFalse(ad.getIntersVideoFlag());
        closeDialog();
        assertTrue(ad.getIntersVideoFlag());
    }

    @Test
    public void videoRewardsOnlyAfterItsPlayTime() {
        ad.showVideo();
        // Showing for 5000 ms before closing should report "100:1"; closing immediately reports
        // "100:0".
        idle(5000);
        closeDialog();
        ad.showVideo();
        closeDialog();
        assertEquals(List.of("100:1", "100:0"), results);
    }

    @Test
    public void nativeBigClosesAtOnceOrAfterAnAdClickWhenTaken() throws InterruptedException {
        ad.showBigNative();
        View overlay = (View) find("mar_paster_layout").getParent();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertImageLoaded("mar_paster_img");
        find("mar_paster_close").performClick();
        assertEquals(View.GONE, overlay.getVisibility());

        // After a close, the second show leaves the close view unclickable until the ad's button
        // has been clicked.
        idle(500);
        ad.showBigNative();
        assertFalse(find("mar_paster_close").isClickable());
        find("mar_paster_btn").performClick();
        find("mar_paster_close").performClick();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void nativeIntersClosesAtOnceOrOnlyByAnAdClickWhenTaken() throws InterruptedException {
        ad.showNativeInters();
        View overlay = (View) find("mar_inters_layout").getParent();
        assertEquals("Ad native-inters-1", ((TextView) find("mar_inters_title")).getText().toString());
        assertImageLoaded("mar_inters_icon_img");
        assertImageLoaded("mar_inters_big_img");
        find("mar_inters_close").performClick();
        assertEquals(View.GONE, overlay.getVisibility());

        idle(500);
        ad.showNativeInters();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertFalse(find("mar_inters_close").isClickable());
        find("mar_inters_click_btn").performClick();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void nativeBannerShowsClosesAndHides() throws InterruptedException {
        ad.showNativeBanner();
        View overlay = (View) find("mar_banner_layout").getParent();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("Ad native-banner-1", ((TextView) find("mar_banner_title")).getText().toString());
        assertImageLoaded("mar_banner_img");
        find("mar_banner_close").performClick();
        assertEquals(View.GONE, overlay.getVisibility());

        idle(1000);
        ad.showNativeBanner();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        ad.hideNativeBanner();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void nativeCallsServeTheTemplatesWhenOnlyTemplateIdsAreSet() {
        // The chained assignment gives all three lists the same empty array, so only the template
        // ids remain configured.
        ctrl.nativeBigIdList = ctrl.nativeIntersIdList = ctrl.nativeBannerIdList = new String[0];
        start();
        ad.showBigNative();
        assertTrue(content("Ad tmp-big-1").isShown());
        ad.hideBigNative();
        assertNull(content("Ad tmp-big-1"));
        ad.showNativeInters();
        // Closes the template interstitial through the "Close" view found under its title's
        // parent.
        byText((View) content("Ad tmp-inters-1").getParent(), "Close").performClick();
        assertNull(content("Ad tmp-inters-1"));
        ad.showNativeBanner();
        assertTrue(content("Ad tmp-banner-1").isShown());
        ad.hideNativeBanner();
        assertNull(content("Ad tmp-banner-1"));
    }

    @Test
    public void floatIconShowsAtItsPlaceOnlyInsideTheScreen() {
        assertTrue(ad.getFloatIconFlag());
        // An x of 1.5 lies off screen, so no icon appears; an x of 0.5 gives a left margin of half
        // the screen width, using integer division.
        ad.showFloatIcon(1.5, 0.5);
        assertNull(content("Ad"));
        ad.showFloatIcon(0.5, 0.5);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content("Ad").getLayoutParams();
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 2, lp.leftMargin);
        ad.hideFloatIcon();
        assertNull(content("Ad"));
    }

    @Test
    public void returningFromOutsideShowsAReadyInterstitial() {
        // Pausing and then resuming stands for leaving the app and coming back; after 200 ms a
        // ready interstitial should be showing and the pass flag should be cleared.
        controller.pause().resume();
        idle(200);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ctrl.isInoutControllerPass);
    }

    @Test
    public void everyMethodIsReportedSupportedAndTheOtherFormatsHaveNoAd() {
        assertTrue(ad.isSupportMethod("showNavigatePaster"));
        // These three ad types are expected to have no ad even though the show method is reported
        // as supported.
        assertFalse(ad.getNavigatePasterFlag() || ad.getNativeLucencyFlag() || ad.getNativeSplashFlag());
    }
}
