// Plain stand-in for the ad SDK's express (template) ad: loadAd -> onAdReady(VivoNativeExpressView), or onAdFailed for an empty position id (main looper).
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd {
    private final Context context;
    private final String positionId;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Context context, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.context = context;
        this.positionId = params.getPositionId();
        this.listener = listener;
    }

    /**
     * This stub returns a local view with no network request, while the real SDK loads the ad from
     * its server.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(positionId)) {
                listener.onAdFailed(new VivoAdError(1, "no fill: empty position id"));
            } else {
                listener.onAdReady(new VivoNativeExpressView(context, positionId, listener));
            }
        });
    }
}
