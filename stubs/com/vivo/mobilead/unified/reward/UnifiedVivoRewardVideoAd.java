// Plain stand-in for the ad SDK's reward video ad: loadAd -> onAdReady, or onAdFailed for an empty position id (main looper); showAd -> an AlertDialog + onAdShow, onVideoStart; after PLAY_TIME_MS onVideoCompletion + onRewardVerify; ad text -> onAdClick; Close or any dismiss -> onAdClose once (no reward if earlier).
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {
    private static final long PLAY_TIME_MS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String positionId;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private boolean ready;

    public UnifiedVivoRewardVideoAd(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.positionId = params.getPositionId();
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(positionId)) {
                listener.onAdFailed(new VivoAdError(1, "no fill: empty position id"));
            } else {
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public void showAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        Runnable completion = () -> {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
            listener.onRewardVerify();
        };
        TextView ad = new TextView(activity);
        ad.setText("Ad " + positionId);
        ad.setTextColor(0xFF212121);
        ad.setBackgroundColor(0xFFF5F5F5);
        ad.setPadding(48, 48, 48, 48);
        ad.setOnClickListener(v -> listener.onAdClick());
        new AlertDialog.Builder(activity).setView(ad).setNegativeButton("Close", null)
                .setOnDismissListener(d -> {
                    handler.removeCallbacks(completion);
                    listener.onAdClose();
                }).show().getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(0xFFE65100);
        listener.onAdShow();
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
        // A fixed 5000 ms timer stands in for playback, so onVideoPause, onVideoPlay, onVideoError
        // and onVideoCached never fire here, while the real SDK reports these events from an
        // actual video.
        handler.postDelayed(completion, PLAY_TIME_MS);
    }
}
