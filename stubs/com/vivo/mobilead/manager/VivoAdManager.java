// Plain stand-in for the ad SDK's VivoAdManager: init answers on the main looper, failed for an empty media id, else suceess.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, VAdConfig config, final VInitCallback callback) {
        final boolean noMedia = config == null || TextUtils.isEmpty(config.getMediaId());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (noMedia) {
                callback.failed(new VivoAdError(2, "init failed: empty media id"));
            } else {
                callback.suceess();
            }
        });
    }
}
