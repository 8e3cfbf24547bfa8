/*
 * Shows a vivo banner in a LinearLayout placed in the activity's content frame, at the top or
 * bottom of the screen. doInit creates that container once and adds it to the frame. doLoad
 * requests the banner, and its listener keeps the returned view and reports through onLoad. doShow
 * moves the kept view into the container at the position set by setShowPos, and doHide or the
 * SDK's close empties the container again. The container is built only in doInit, so doInit must
 * run before doShow.
 */
package com.torlavio.sdk.gg.vivo.v2;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.AdInst;
import com.torlavio.sdk.utils.MARGgUtils;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class SystemBannerAd extends AdInst {
    private ViewGroup bannerAdContainer;
    private LinearLayout container;
    private View adView;
    /**
     * 1 places the banner at the top; any other value places it at the bottom.
     */
    private int showPos = 0;
    /**
     * Holds the banner request created by the latest doLoad.
     */
    private UnifiedVivoBannerAd bannerAd;

    public SystemBannerAd() {
        // Sets the inherited recordShowTimeSpace to 1000 for banners.
        recordShowTimeSpace = 1000;
    }

    @Override
    protected void doInit() {
        super.doInit();

        Activity ctx = MARSDK.getInstance().getContext();

        View view = ctx.getWindow().getDecorView();
        // The container is added to the activity's android.R.id.content FrameLayout, so its params
        // later act as FrameLayout.LayoutParams.
        FrameLayout frameLayout = view.findViewById(android.R.id.content);

        container = new LinearLayout(ctx);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.FILL_HORIZONTAL);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // In landscape the banner spans half the screen width: a display 1920 pixels wide gives a
        // 960-pixel container. In portrait it fills the width.
        if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            containerParams = new LinearLayout.LayoutParams(ctx.getResources().getDisplayMetrics().widthPixels / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        frameLayout.addView(container, containerParams);
    }

    @Override
    protected void doLoad(String pAdId) {
        // super.doLoad runs first, before the new request replaces the old one in bannerAd.
        super.doLoad(pAdId);

        Activity ctx = MARSDK.getInstance().getContext();

        AdParams.Builder params = new AdParams.Builder(pAdId);
        bannerAd = new UnifiedVivoBannerAd(ctx, params.build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdShow() {
                Log.d("MARSDK-AD", "SystemBannerAd onAdShow");
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d("MARSDK-AD", "SystemBannerAd onAdFailed. code:" + vivoAdError.getCode() + " msg:" + vivoAdError.getMsg());
                onLoad(false, null);
            }

            @Override
            public void onAdReady(View view) {
                Log.d("MARSDK-AD", "SystemBannerAd onAdReady");
                if (view != null) {
                    // The banner view is kept until doShow adds it to the container.
                    adView = view;
                    onLoad(true, null);
                } else {
                    onLoad(false, null);
                }
            }

            @Override
            public void onAdClick() {
                Log.d("MARSDK-AD", "SystemBannerAd onAdClick");
                // Unlike the native templates, a click here only reports and leaves the banner
                // shown.
                onClick();
            }

            @Override
            public void onAdClose() {
                Log.d("MARSDK-AD", "SystemBannerAd onAdClose");
                // A close from the SDK takes the same path as a hide requested by the app.
                doHide();
            }
        });
        bannerAd.loadAd();
    }

    @Override
    protected void doShow() {
        super.doShow();

        // The show is reported before the banner view is placed in the container.
        onShow(true, null);

        if (bannerAdContainer != null) {
            // The banner shown before is taken out; the container itself stays in the content frame.
            bannerAdContainer.removeAllViews();
        }
        bannerAdContainer = container;
        // showPos is read at each show, so the position given with the latest show applies.
        if (showPos == 1) {
            ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity = Gravity.CENTER | Gravity.TOP;
        } else {
            ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity = Gravity.CENTER | Gravity.BOTTOM;
        }
        // The gravity change only takes effect after a new layout pass.
        container.requestLayout();

        // The view saved by the latest successful onAdReady is the one that gets added.
        bannerAdContainer.addView(adView);
    }

    @Override
    public void setShowPos(int pPos) {
        // Only stores the position; it takes effect at the next doShow.
        showPos = pPos;
    }

    @Override
    public void doHide() {
        if (bannerAdContainer != null) {
            // The holder reference is cleared so the next doShow does not empty it again.
            bannerAdContainer.removeAllViews();
            bannerAdContainer = null;
        }
        // onHide is reported even when no banner is shown.
        onHide();
    }
}
