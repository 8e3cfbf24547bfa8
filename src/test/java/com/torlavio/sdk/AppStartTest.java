/*
 * Tests the start flow around SplashAdActivity: the launcher shows the splash and moves to
 * MarMainActivity when time runs out or a child of the ad view is clicked, failed setup moves on
 * at once, the timeout needs window focus, the game can start the splash for a result, and the
 * login dialog shows once and can end the process. State kept in singletons is reset around each
 * test: @Before clears the dialog's static showing flag, and @After puts back the original SDK
 * parameters and parses them again.
 */
package com.torlavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.torlavio.sdk.gg.vivo.SplashAdActivity;
import com.torlavio.sdk.gg.vivo.VivoAd;
import com.torlavio.sdk.gg.vivo.v2.VivoAdCtrl;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SDKParams params = MARSDK.getInstance().getSDKParams();

    @Before
    public void setUp() {
        // The static flag survives between tests, so each test starts with it false.
        ReflectionHelpers.setStaticField(ViVoLoginDialog.class, "showing", false);
    }

    @After
    public void restoreParams() throws Exception {
        ReflectionHelpers.setField(MARSDK.getInstance(), "sdkParams", params);
        VivoAdCtrl.Inst().parseParams(params);
    }

    /** Sets one SDK parameter and lets the ad SDK be initialised again with it. */
    private void param(String key, String value) throws Exception {
        Properties properties = new Properties();
        // Each call starts again from the bundled asset, so changes from earlier calls do not pile
        // up.
        properties.load(app.getAssets().open("sdk_params.properties"));
        properties.setProperty(key, value);
        ReflectionHelpers.setField(MARSDK.getInstance(), "sdkParams", new SDKParams(properties));
        ReflectionHelpers.setField(VivoAdCtrl.Inst(), "isInit", false);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private SplashAdActivity launch(Intent intent) {
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        // Runs the tasks the splash posted while being set up.
        idle(0);
        return splash;
    }

    private static View view(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private static void assertStartsGame(Activity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MarMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launcherShowsTheSplashThenTheGameOnTimeOverOrSkip() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashAdActivity.class.getName(), launcher.getComponent().getClassName());
        SplashAdActivity splash = launch(launcher);
        assertNotEquals(0, splash.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertEquals(1, ((ViewGroup) view(splash, "container_splash_ad_view")).getChildCount());
        idle(2900);
        // At 2900 ms nothing has started; 100 ms more reaches 3000 and the game starts.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertStartsGame(splash);

        splash = launch(launcher);
        ViewGroup ad = (ViewGroup) ((ViewGroup) view(splash, "container_splash_ad_view")).getChildAt(0);
        // Clicking the ad view's second child starts the game at once, without any clock advance.
        ad.getChildAt(1).performClick();
        assertStartsGame(splash);
    }

    @Test
    public void failedInitOrNoFillMovesOn() throws Exception {
        // An empty app id, then an empty splash position id; either way the splash goes straight
        // to the game, even when built through launch(null).
        param("VIVO_AD_APP_ID", "");
        assertStartsGame(launch(null));
        param("VIVO_AD_SPLASH_POS_ID", "");
        assertStartsGame(launch(null));
    }

    @Test
    public void timeoutMovesOnOnlyWhileTheWindowHasFocus() {
        // The two halves differ only in windowFocusChanged(true): without it, ten seconds after
        // the splash ad is destroyed nothing has started; with it the game starts.
        ActivityController<SplashAdActivity> controller = Robolectric.buildActivity(SplashAdActivity.class).setup();
        idle(0);
        ((UnifiedVivoSplashAd) ReflectionHelpers.getField(controller.get(), "splashAd")).destroy();
        idle(10000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        controller = Robolectric.buildActivity(SplashAdActivity.class).setup().windowFocusChanged(true);
        idle(0);
        ((UnifiedVivoSplashAd) ReflectionHelpers.getField(controller.get(), "splashAd")).destroy();
        idle(10000);
        assertStartsGame(controller.get());
    }

    @Test
    public void gameStartsTheSplashForResultAndItsEndClearsTheReturnFlag() throws Exception {
        param("VIVO_AD_SPLASH_AUTO", "false");
        ActivityController<MarMainActivity> game = Robolectric.buildActivity(MarMainActivity.class).setup();
        VivoAd ad = new VivoAd(game.get());
        idle(200);
        ad.showSplash();
        // The game starts the splash for a result with request code 1001, and is paused as a
        // covered activity would be.
        ShadowActivity.IntentForResult started = shadowOf(game.get()).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        game.pause();

        // The splash is built from the game's request; after 3 seconds it sets result 1001 and
        // finishes.
        SplashAdActivity splash = launch(started.intent);
        idle(3000);
        assertEquals(1001, shadowOf(splash).getResultCode());
        assertTrue(splash.isFinishing());
        // Robolectric does not deliver results, so the test hands 1001 back to the game before
        // resuming it; 200 ms later no dialog has appeared.
        shadowOf(game.get()).receiveResult(started.intent, 1001, null);
        game.resume();
        idle(200);
        assertNull("no interstitial after the splash", ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginDialogShowsOnceAndRetriesTheLogin() {
        Activity game = Robolectric.buildActivity(MarMainActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        MARSDK.getInstance().setResultListener((code, msg) -> results.add(code + ":" + msg.length()));
        ViVoLoginDialog.showDialog(game);
        // The second call while the first dialog shows opens nothing.
        ViVoLoginDialog.showDialog(game);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // With no active network, clicking login opens a second dialog and the newest one is
        // showing.
        shadowOf(cm).setActiveNetworkInfo(null);
        view(ShadowDialog.getLatestDialog(), "vivo_login").performClick();
        idle(0);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // With the network back, the login reports success once to the result listener; only the
        // message length, 36, is compared.
        shadowOf(cm).setActiveNetworkInfo(connected);
        view(ShadowDialog.getLatestDialog(), "vivo_login").performClick();
        idle(0);
        assertEquals(List.of(ViVoSDK.CODE_LOGIN_SUCCESS + ":36"), results);
    }

    @Test
    public void exitFinishesTheGameAndEndsTheProcess() {
        Activity game = Robolectric.buildActivity(MarMainActivity.class).setup().get();
        ViVoLoginDialog.showDialog(game);
        List<Integer> exits = new ArrayList<>();
        // The manager permits every check but exit, which it records and refuses by throwing, so
        // System.exit does not end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit");
            }
        });
        try {
            view(ShadowDialog.getLatestDialog(), "vivo_exit_game").performClick();
        } catch (SecurityException expected) {
            // the process would end here
        } finally {
            // Removed in finally so later tests run without it.
            System.setSecurityManager(null);
        }
        assertTrue(game.isFinishing());
        // The game is finishing and exit was requested once, with status 0.
        assertEquals(List.of(0), exits);
    }

    private static View view(Dialog dialog, String name) {
        // Ids are looked up by name in the dialog's context.
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(name, "id", dialog.getContext().getPackageName()));
    }
}
