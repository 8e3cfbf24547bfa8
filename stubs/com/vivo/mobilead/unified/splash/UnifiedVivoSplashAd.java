// Plain stand-in for the ad SDK's splash ad: loadAd -> onAdReady(full-screen view), or onAdFailed for an empty position id (main looper); onAdShow when attached; ad text -> onAdClick; Skip -> onAdSkip, else SHOW_TIME_MS after onAdReady -> onAdTimeOver; one ending, none after destroy().
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoSplashAd {
    private static final long SHOW_TIME_MS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final String positionId;
    private boolean ended;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.positionId = params.getPositionId();
    }

    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(positionId)) {
                listener.onAdFailed(new VivoAdError(1, "no fill: empty position id"));
                return;
            }
            FrameLayout view = new FrameLayout(activity) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    listener.onAdShow();
                }
            };
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(0xFFF5F5F5);
            TextView ad = new TextView(activity);
            ad.setText("Ad " + positionId);
            ad.setTextColor(0xFF212121);
            ad.setOnClickListener(v -> listener.onAdClick());
            view.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            Button skip = new Button(activity);
            skip.setText("Skip");
            skip.setBackgroundColor(0xFFFFB74D);
            skip.setOnClickListener(v -> end(listener::onAdSkip));
            view.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            handler.postDelayed(() -> end(listener::onAdTimeOver), SHOW_TIME_MS);
            listener.onAdReady(view);
        });
    }

    public void destroy() {
        ended = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void end(Runnable ending) {
        if (!ended) {
            destroy();
            ending.run();
        }
    }
}
