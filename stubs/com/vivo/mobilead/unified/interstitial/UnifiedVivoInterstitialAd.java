// Plain stand-in for the ad SDK's interstitial ad: loadAd -> onAdReady, or onAdFailed for an empty position id (main looper); showAd -> an AlertDialog + onAdShow; ad text -> onAdClick; Close or any dismiss -> onAdClose once.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final String positionId;
    private final UnifiedVivoInterstitialAdListener listener;
    private boolean ready;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.positionId = params.getPositionId();
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(positionId)) {
                listener.onAdFailed(new VivoAdError(1, "no fill: empty position id"));
            } else {
                ready = true;
                listener.onAdReady();
            }
        });
    }

    /**
     * A plain AlertDialog stands in here for the real SDK's own ad screen, and nothing is fetched
     * from a server.
     */
    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        TextView ad = new TextView(activity);
        ad.setText("Ad " + positionId);
        ad.setTextColor(0xFF212121);
        ad.setBackgroundColor(0xFFF5F5F5);
        ad.setPadding(48, 48, 48, 48);
        ad.setOnClickListener(v -> listener.onAdClick());
        new AlertDialog.Builder(activity).setView(ad).setNegativeButton("Close", null)
                .setOnDismissListener(d -> listener.onAdClose()).show()
                .getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(0xFFE65100);
        listener.onAdShow();
    }
}
