// Plain stand-in for the ad SDK's native ad: loadAd -> onADLoaded with one NativeResponse, or onNoAD for an empty position id (main looper); registerView -> onAdShow; clicks on the registered container or button -> onClick.
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.Collections;
import java.util.List;

public class VivoNativeAd {
    private static final int PRICE = 2;
    private final Activity activity;
    private final String positionId;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.activity = activity;
        this.positionId = params.positionId;
        this.listener = listener;
    }

    /**
     * This stub builds one fixed ad locally, with no network request, while the real SDK fetches
     * ads from its server and can fail for more reasons than an empty position id.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(positionId)) {
                listener.onNoAD(new AdError(1, "no fill: empty position id"));
            } else {
                listener.onADLoaded(Collections.singletonList(new Response()));
            }
        });
    }

    private class Response implements NativeResponse {
        private final String imageUrl;

        Response() {
            int icon = activity.getApplicationInfo().icon;
            imageUrl = icon == 0 ? null : "android.resource://" + activity.getPackageName() + "/" + icon;
        }

        public String getTitle() {
            return "Ad " + positionId;
        }

        public String getDesc() {
            return "Description of ad " + positionId;
        }

        public String getIconUrl() {
            return imageUrl;
        }

        public List<String> getImgUrl() {
            return imageUrl == null ? Collections.emptyList() : Collections.singletonList(imageUrl);
        }

        public Bitmap getAdLogo() {
            return null;
        }

        public int getPrice() {
            return PRICE;
        }

        public void registerView(VivoNativeAdContainer container, View button) {
            for (View view : new View[]{container, button}) {
                if (view != null) {
                    view.setOnClickListener(v -> listener.onClick(this));
                }
            }
            listener.onAdShow(this);
        }
    }
}
