/*
 * Loads a vivo native express ad and shows it over the whole activity inside the
 * activity_native_template_big layout. doLoad sends the request, and its listener keeps the
 * returned view and its price, then reports through onLoad. doShow builds the overlay on first use
 * through canvasView, swaps the kept view into the ad_container and makes the overlay visible.
 * doHide hides the overlay and empties the container, and the SDK's click and close callbacks both
 * lead to doHide. The overlay is built once per instance and reused for every later show.
 */
package com.torlavio.sdk.gg.vivo.v2;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlavio.sdk.MARSDK;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class NativeTemplateBigAd extends ViVoAdInst {
    private VivoNativeExpressView adView;

    public NativeTemplateBigAd() {
        // Sets the inherited recordShowTimeSpace to 500 for this slot; SystemBannerAd uses 1000.
        recordShowTimeSpace = 500;
    }

    @Override
    protected void doLoad(String pAdId) {
        // super.doLoad runs first so ViVoAdInst stores this id for the events it builds.
        super.doLoad(pAdId);

        AdParams.Builder adParamsBuilder = new AdParams.Builder(pAdId);
        adParamsBuilder.setVideoPolicy(0);

        UnifiedVivoNativeExpressAd nativeTemplateBigAd = new UnifiedVivoNativeExpressAd(MARSDK.getInstance().getContext(), adParamsBuilder.build(), new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
                Log.d("MARSDK-AD", "nativeTemplateBigAd onAdReady");
                if (vivoNativeExpressView != null) {
                    // The view is kept for doShow, and its price becomes the revenue that
                    // genAdEvent reports.
                    adView = vivoNativeExpressView;
                    revenue = vivoNativeExpressView.getPrice();
                    onLoad(true, null);
                } else {
                    // A ready callback without a view counts as a failed load, which also zeroes
                    // revenue in ViVoAdInst.onLoad.
                    onLoad(false, null);
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d("MARSDK-AD", "nativeTemplateBigAd onAdFailed. code:" + vivoAdError.getCode() + " msg:" + vivoAdError.getMsg());
                onLoad(false, null);
            }

            @Override
            public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
                Log.d("MARSDK-AD", "nativeTemplateBigAd onAdClick");
                onClick();
                // After a click the overlay is also taken down, so the ad does not stay on screen.
                doHide();
            }

            @Override
            public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
                Log.d("MARSDK-AD", "nativeTemplateBigAd onAdShow");
            }

            @Override
            public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
                Log.d("MARSDK-AD", "nativeTemplateBigAd onAdClose");
                doHide();
            }
        });
        // Results come back only through the listener above, after doLoad has returned.
        nativeTemplateBigAd.loadAd();
    }

    /**
     * Resolves an id by its resource name at runtime, so the name must exist as an id in the app's
     * own package resources.
     */
    private View findId(ViewGroup pTemplate, Context pContext, String pKey) {
        return pTemplate.findViewById(pContext.getResources().getIdentifier(pKey, "id", pContext.getPackageName()));
    }

    private ViewGroup nativeTemplateView;
    private ViewGroup adContainer;
    private void canvasView() {
        // The guard keeps the overlay from being inflated and added to the activity a second time.
        if (nativeTemplateView != null) return;

        ViewGroup.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LayoutInflater inflater = LayoutInflater.from(MARSDK.getInstance().getContext());
        // Inflated without a parent, then attached with MATCH_PARENT params through addContentView
        // below.
        nativeTemplateView = (ViewGroup) inflater.inflate(MARSDK.getInstance().getContext().getResources().getIdentifier("activity_native_template_big", "layout", MARSDK.getInstance().getContext().getPackageName()), null);

        adContainer = (ViewGroup) findId(nativeTemplateView, MARSDK.getInstance().getContext(), "ad_container");

        MARSDK.getInstance().getContext().addContentView(nativeTemplateView, containerParams);

        // The streamer image is optional; when it is present, its background must be an
        // AnimationDrawable, and it is started once when the overlay is built.
        final ImageView mar_paster_streamer = (ImageView) findId(nativeTemplateView, MARSDK.getInstance().getContext(), "mar_paster_streamer");
        if (mar_paster_streamer != null) {
            AnimationDrawable streamerAnimation = (AnimationDrawable) mar_paster_streamer.getBackground();
            streamerAnimation.start();
        }

        // The overlay starts hidden and becomes visible only in doShow.
        nativeTemplateView.setVisibility(View.GONE);
    }

    @Override
    protected void doShow() {
        super.doShow();

        canvasView();

        // The previous ad view is cleared first, so the container holds only the current one.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        nativeTemplateView.setVisibility(View.VISIBLE);
        adContainer.requestLayout();
        // Success is reported as soon as the overlay is visible; the SDK's onAdShow callback only
        // logs.
        onShow(true, null);
    }

    @Override
    public void doHide() {
        // Before the first show there is no overlay, so only onHide is called.
        if (nativeTemplateView != null) {
            nativeTemplateView.setVisibility(View.GONE);
            adContainer.removeAllViews();
        }
        onHide();
    }
    
}
