// Plain stand-in for the ad SDK's VivoNativeExpressView: a FrameLayout with ad text (-> onAdClick) and a Close button (-> onAdClose); onAdShow when attached to a window.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VivoNativeExpressView extends FrameLayout {
    private static final int PRICE = 2;
    private final UnifiedVivoNativeExpressAdListener listener;

    VivoNativeExpressView(Context context, String positionId, UnifiedVivoNativeExpressAdListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(0xFFF5F5F5);
        TextView ad = new TextView(context);
        ad.setText("Ad " + positionId);
        ad.setTextColor(0xFF212121);
        ad.setPadding(48, 48, 48, 48);
        ad.setOnClickListener(v -> listener.onAdClick(this));
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(context);
        close.setText("Close");
        close.setBackgroundColor(0xFFFFB74D);
        close.setOnClickListener(v -> listener.onAdClose(this));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onAdShow(this);
    }

    /**
     * This stub always returns 2, while the real SDK reports the price of the ad it loaded.
     */
    public int getPrice() {
        return PRICE;
    }
}
