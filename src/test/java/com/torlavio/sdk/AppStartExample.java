/*
 * Plays the host's start-up and prints what is shown, with no assertions. The launcher activity
 * comes from the manifest; advancing the clock 3 seconds lets the splash start the next activity,
 * which is then built by hand because Robolectric only records starts. Each VivoAd call is
 * followed by a printout of visible texts, and dialogs are closed through their negative button.
 * game is kept in a field so print and click can search its views.
 */
package com.torlavio.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlavio.sdk.gg.vivo.VivoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Start: mvn -B test -Dtest=AppStartExample -Dsurefire.failIfNoSpecifiedTests=false
 * Does the host's part: launches the app, lets the splash end in the game activity, creates the
 * ad plug-in as the framework would and calls each of its ads.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartExample {
    private Activity game;

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is found by name, so the example follows whatever the manifest
        // declares.
        Class<Activity> launcherClass = (Class<Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        idle(0);
        System.out.println("launched " + launcherClass.getSimpleName() + ", showing: " + shown(splash.getWindow().getDecorView()));
        // AppStartTest shows the splash starting the game at 3000 ms and not at 2900.
        idle(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash ended, started " + next.getComponent().getShortClassName());

        game = Robolectric.buildActivity(MarMainActivity.class, next).setup().get();
        MARSDK.getInstance().setResultListener((code, msg) -> System.out.println("  result to the game: " + code + " " + msg));
        VivoAd ad = new VivoAd(game);
        // Runs the tasks posted so far before the flags are read.
        idle(0);
        System.out.println("VivoAd created; inters ready: " + ad.getIntersFlag() + ", video ready: " + ad.getVideoFlag());

        ad.showBanner(1);
        print("showBanner(1)");
        ad.hideBanner();
        ad.showInters();
        // showInters is expected to have opened an AlertDialog, which closeDialog prints and
        // closes with its negative button.
        closeDialog("showInters");
        ad.showVideo();
        // Five simulated seconds pass before the video's dialog is closed.
        idle(5000);
        closeDialog("showVideo, closed after its play time");
        ad.showBigNative();
        print("showBigNative");
        ad.hideBigNative();
        ad.showNativeInters();
        print("showNativeInters");
        click("mar_inters_click_btn");
        ad.showNativeBanner();
        print("showNativeBanner");
        ad.hideNativeBanner();
        ad.showFloatIcon(0.5, 0.5);
        print("showFloatIcon(0.5, 0.5)");
        ad.hideFloatIcon();
        print("after the hides");
        ViVoSDK.getInstance().login();
        System.out.println("login:");
        idle(0);
    }

    private static void idle(long ms) {
        // idleFor advances the main looper's clock by ms and runs every task due by then; 0 runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void print(String call) {
        System.out.println(call + " -> showing: " + shown(game.findViewById(android.R.id.content)));
    }

    private void click(String id) {
        // The id is looked up by resource name at run time.
        game.findViewById(game.getResources().getIdentifier(id, "id", game.getPackageName())).performClick();
    }

    private static void closeDialog(String call) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println(call + " -> dialog showing: " + shown(dialog.getWindow().getDecorView()));
        // Clicks the negative button, then drains the main looper.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
    }

    /** The texts of the shown views below the given one. */
    private static String shown(View view) {
        // Hidden views add nothing; a TextView, and so a Button, gives its text in brackets; a
        // group concatenates its children's texts depth first; any other view gives "".
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "] ";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
