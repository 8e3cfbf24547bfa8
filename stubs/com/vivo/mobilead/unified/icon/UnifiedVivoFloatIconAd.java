// Plain stand-in for the ad SDK's float icon ad: loadAd -> onAdReady, or onAdFailed for an empty position id (main looper); showAd -> an "Ad" square in the activity's content at x, y px + onAdShow; its click -> onAdClick; destroy removes it.
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoFloatIconAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String positionId;
    private final UnifiedVivoFloatIconAdListener listener;
    private boolean ready;
    private TextView icon;

    public UnifiedVivoFloatIconAd(Context context, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.positionId = params.getPositionId();
        this.listener = listener;
    }

    /**
     * This stub answers onAdReady with no network request, while the real SDK loads the icon ad
     * from its server.
     */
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

    public void showAd(Activity activity, int x, int y) {
        if (!ready) {
            return;
        }
        detach();
        icon = new TextView(activity);
        icon.setText("Ad");
        icon.setContentDescription("Ad " + positionId);
        icon.setGravity(Gravity.CENTER);
        icon.setTextColor(0xFF212121);
        icon.setBackgroundColor(0xFFFFE082);
        icon.setOnClickListener(v -> listener.onAdClick());
        int size = (int) (56 * activity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.LEFT);
        lp.leftMargin = x;
        lp.topMargin = y;
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(icon, lp);
        listener.onAdShow();
    }

    public void destroy() {
        ready = false;
        handler.removeCallbacksAndMessages(null);
        detach();
        icon = null;
    }

    private void detach() {
        if (icon != null && icon.getParent() != null) {
            ((ViewGroup) icon.getParent()).removeView(icon);
        }
    }
}
