package com.torlavio.sdk.gg;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.torlavio.sdk.log.Log;

/**
 * One ad position: loads an ad, shows and hides it, and reloads. A loaded ad that is shown and
 * hidden loads a fresh one; a failed load is tried again after RELOAD_DELAY.
 */
public abstract class AdInst {

    private static final String TAG = "MARSDK-AdInst";
    /**
     * 10 s, in ms.
     */
    private static final long RELOAD_DELAY = 10000;

    /**
     * Minimum time in ms between two shows; a show sooner than that after the last is ignored.
     */
    protected long recordShowTimeSpace = 0;
    protected double floatIconPosX;
    protected double floatIconPosY;

    /**
     * Bound to the main looper, so reloads run on the UI thread whichever thread reported the load
     * or hide.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            load();
        }
    };
    private AdEvent.InstType type;
    private String adId;
    private boolean ready;
    private boolean showing;
    private long lastShowTime;

    /**
     * Called by AdCtrl once for each configured position id.
     */
    public void init(AdEvent.InstType pType, String pAdId) {
        type = pType;
        adId = pAdId;
        doInit();
        load();
    }

    private void load() {
        // Not ready while a load is running; isReady stays false until onLoad(true).
        ready = false;
        doLoad(adId);
    }

    public boolean isReady() {
        // A shown ad is not ready until onHide, so findReady skips it.
        return ready && !showing;
    }

    public void show() {
        if (!isReady()) {
            Log.d(TAG, type + " show ignored, not ready");
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // A lastShowTime of 0 means the ad was never shown, so the first show always passes. For
        // example, with a spacing of 30000 and a last show 12000 ms ago, the show is ignored.
        if (lastShowTime != 0 && now - lastShowTime < recordShowTimeSpace) {
            Log.d(TAG, type + " show ignored, last show " + (now - lastShowTime) + "ms ago");
            return;
        }
        // Stamped before doShow, so a show that later fails still counts toward the spacing.
        lastShowTime = now;
        doShow();
    }

    public void hide() {
        if (showing) {
            doHide();
        }
    }

    public void setShowPos(int pPos) {
    }

    protected void doInit() {
    }

    protected void doLoad(String pAdId) {
        Log.d(TAG, type + " load " + pAdId);
    }

    protected void doShow() {
    }

    protected void doHide() {
    }

    protected void onLoad(boolean pSuccess, String pMsg) {
        // A failed load is retried every RELOAD_DELAY until one succeeds.
        ready = pSuccess;
        report(AdEvent.Step.load, pSuccess, pMsg);
        if (!pSuccess) {
            handler.postDelayed(reload, RELOAD_DELAY);
        }
    }

    protected void onShow(boolean pSuccess, String pMsg) {
        // Only a successful onShow sets showing; show itself leaves it false.
        showing = pSuccess;
        report(AdEvent.Step.show, pSuccess, pMsg);
    }

    protected void onHide() {
        report(AdEvent.Step.hide, true, null);
        if (showing) {
            showing = false;
            ready = false;
            // Posted, so that a subclass finishes with the hidden ad before a fresh one replaces it.
            handler.post(reload);
        }
    }

    protected void onClick() {
        report(AdEvent.Step.click, true, null);
    }

    protected void onResult(boolean pSuccess) {
        report(AdEvent.Step.result, pSuccess, null);
    }

    /**
     * The base sets only type; subclasses may override this to fill in the other fields.
     */
    protected AdEvent genAdEvent() {
        AdEvent event = new AdEvent();
        event.type = type;
        return event;
    }

    private void report(AdEvent.Step step, boolean success, String msg) {
        AdEvent event = genAdEvent();
        event.step = step;
        Log.d(TAG, event + " success:" + success + (msg == null ? "" : " msg:" + msg));
    }
}
