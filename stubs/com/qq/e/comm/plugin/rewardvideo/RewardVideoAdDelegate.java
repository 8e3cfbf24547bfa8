/**
 * Plain stand-in for the ad SDK's reward video player. It emits to its listener, on the main
 * looper: setAdData: 2 (loaded), 3 (video cached), after which the ad is ready; a show of a ready ad
 * (in an activity or with the app context), played through at once by a viewer who taps it once:
 * 4 (exposed), 6 (clicked), 7 (video complete), 5 (rewarded, one String trans id), 8 (closed);
 * a show before the ad is ready or after it was shown: 9 (error, Integer code 4014 / 4015).
 */
package com.qq.e.comm.plugin.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.model.RewardADData;

import java.util.UUID;

public class RewardVideoAdDelegate {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ADListener adListener;
    private RewardADData adData;
    private boolean shown;

    public RewardVideoAdDelegate(Context context, String appId, String posId, String requestToken, ADListener adListener) {
        this.adListener = adListener;
    }

    public void setAdData(RewardADData adData, boolean preload, boolean template) {
        main.post(() -> {
            this.adData = adData;
            shown = false;
            emit(2);
            emit(3);
        });
    }

    public void showInActivity(Activity activity, boolean muted, boolean template) {
        main.post(this::play);
    }

    public void showWithAppContext(Context context, boolean muted, boolean template) {
        main.post(this::play);
    }

    private void play() {
        if (adData == null || shown) {
            adListener.onADEvent(new ADEvent(9, new Object[]{shown ? 4015 : 4014}));
            return;
        }
        shown = true;
        emit(4);
        emit(6);
        emit(7);
        adListener.onADEvent(new ADEvent(5, new Object[]{UUID.randomUUID().toString()}));
        emit(8);
    }

    private void emit(int type) {
        adListener.onADEvent(new ADEvent(type));
    }
}
