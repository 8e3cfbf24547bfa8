/*
 * Shows a vivo template (express) native ad. The SDK builds the ad view itself, and this class
 * only places it. doLoad requests the ad and keeps the returned VivoNativeExpressView and its
 * price. doShow builds the host layout once in canvasView, swaps the ad view into its ad_container
 * and makes the layout visible. doHide hides the layout and empties the container. Both an ad
 * click and the SDK's close callback go through doHide.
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

public class NativeTemplateBannerAd extends ViVoAdInst {

    private VivoNativeExpressView adView;

    private ViewGroup nativeTemplateView;
    private ViewGroup adContainer;

    public NativeTemplateBannerAd(){
        recordShowTimeSpace = 500;
    }
    @Override
    protected void doLoad(String id) {
        super.doLoad(id);


        AdParams.Builder builder = new AdParams.Builder(id);
        builder.setVideoPolicy(0);
        UnifiedVivoNativeExpressAd nativeTemplateBannerAd = new UnifiedVivoNativeExpressAd(MARSDK.getInstance().getContext(), builder.build(), new UnifiedVivoNativeExpressAdListener() {
            public void onAdReady(final VivoNativeExpressView vivoNativeExpressView) {
                Log.d("MARSDK-AD", "nativeTemplateBannerAd onAdReady");
                // A ready callback without a view counts as a failed load. adView then keeps its
                // previous value.
                if (vivoNativeExpressView == null) {
                    onLoad(false, null);
                    return;
                }
                adView = vivoNativeExpressView;
                revenue = adView.getPrice();
                onLoad(true, null);
            }

            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d("MARSDK-AD", "nativeTemplateBannerAd onAdFailed. code:"+vivoAdError.getCode()+" msg:"+vivoAdError.getMsg());
                onLoad(false, null);
            }

            public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
                Log.d("MARSDK-AD", "nativeTemplateBannerAd onAdClick");
                // Calls doHide directly rather than hide(), so the layout is hidden and onHide is
                // reported right after the click.
                onClick();
                doHide();
            }

            public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
                Log.d("MARSDK-AD", "nativeTemplateBannerAd onAdShow");
            }

            public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
                Log.d("MARSDK-AD", "nativeTemplateBannerAd onAdClose");
                doHide();
            }
        });

        nativeTemplateBannerAd.loadAd();
    }

    /**
     * Resolves the id name through the context's resources and searches only inside parent.
     */
    private View findId(ViewGroup parent,Context context, String id){
        return parent.findViewById(context.getResources().getIdentifier(id, "id", context.getPackageName()));
    }

    private void canvasView(){
        // The host layout is built only once. Later shows reuse it and only swap the ad view.
        if(nativeTemplateView != null){
            return ;
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(MARSDK.getInstance().getContext());
        nativeTemplateView = (ViewGroup) inflater.inflate(MARSDK.getInstance().getContext().getResources().getIdentifier("activity_native_template_big", "layout", MARSDK.getInstance().getContext().getPackageName()),null);
        adContainer = (ViewGroup) findId(nativeTemplateView, MARSDK.getInstance().getContext(), "ad_container");

        // Added to the activity before it is hidden, so the first doShow only has to change its
        // visibility.
        MARSDK.getInstance().getContext().addContentView(nativeTemplateView, lp);

        ImageView mar_paster_streamer = (ImageView) findId(nativeTemplateView, MARSDK.getInstance().getContext(), "mar_paster_streamer");
        if(mar_paster_streamer != null){
            // The cast requires the streamer background to be an AnimationDrawable.
            AnimationDrawable streamerAnimation = (AnimationDrawable) mar_paster_streamer.getBackground();
            streamerAnimation.start();
        }
        nativeTemplateView.setVisibility(View.GONE);
    }

    @Override
    protected void doShow() {
        super.doShow();
        canvasView();

        // Empties the container first so it holds only the latest adView.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        nativeTemplateView.setVisibility(View.VISIBLE);
        adContainer.requestLayout();
        onShow(true, null);
    }

    /**
     * The null check lets doHide run before any show. Removing the ad view detaches it, so the
     * next doShow can add it again.
     */
    @Override public void doHide() {
        if(nativeTemplateView != null){
            nativeTemplateView.setVisibility(View.GONE);
            adContainer.removeAllViews();
        }
        onHide();
    }

}
