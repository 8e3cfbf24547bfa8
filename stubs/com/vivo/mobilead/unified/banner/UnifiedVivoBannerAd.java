// Plain stand-in for the ad SDK's banner ad: loadAd -> onAdReady(bar view), or onAdFailed for an empty position id (main looper); onAdShow when the bar is attached to a window; ad text -> onAdClick; Close -> onAdClose.
package com.vivo.mobilead.unified.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd {
    private final Context context;
    private final String positionId;
    private final UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Context context, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.context = context;
        this.positionId = params.getPositionId();
        this.listener = listener;
    }

    /**
     * This stub builds a local bar with text and a Close button, while the real SDK fetches the
     * banner from its server; here only an empty position id fails.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(positionId)) {
                listener.onAdFailed(new VivoAdError(1, "no fill: empty position id"));
                return;
            }
            LinearLayout bar = new LinearLayout(context) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    listener.onAdShow();
                }
            };
            bar.setBackgroundColor(0xFFF5F5F5);
            TextView ad = new TextView(context);
            ad.setText("Ad " + positionId);
            ad.setTextColor(0xFF212121);
            ad.setPadding(24, 24, 24, 24);
            ad.setOnClickListener(v -> listener.onAdClick());
            Button close = new Button(context);
            close.setText("Close");
            close.setBackgroundColor(0xFFFFB74D);
            close.setOnClickListener(v -> listener.onAdClose());
            bar.addView(ad, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(close);
            listener.onAdReady(bar);
        });
    }
}
