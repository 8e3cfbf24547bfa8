/*
 * Loads and shows a vivo unified interstitial through the AdInst lifecycle, using the same ad
 * class, back-URL settings and callback mapping as IntersAd. doLoad creates and loads
 * intersVideoAd. doShow reports success through onShow and then calls showAd, so doLoad must have
 * run first.
 */
package com.torlavio.sdk.gg.vivo.v2;

import android.util.Log;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.AdInst;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

/**
 * No constructor sets recordShowTimeSpace, so the inherited value applies.
 */
public class IntersVideoAd extends AdInst {
    private UnifiedVivoInterstitialAd intersVideoAd;
    private AdParams intersVideoAdParams = null;

    @Override
    protected void doLoad(String adId) {
        super.doLoad(adId);

        AdParams.Builder builder = new AdParams.Builder(adId);
        // Back-URL info with the vivobrowser scheme and the label 立即下载 is attached to the ad
        // parameters.
        BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com", "立即下载");
        builder.setBackUrlInfo(backUrlInfo);
        intersVideoAdParams = builder.build();
        intersVideoAd = new UnifiedVivoInterstitialAd(MARSDK.getInstance().getContext(), intersVideoAdParams, new UnifiedVivoInterstitialAdListener() {

            @Override
            public void onAdReady() {
                Log.d("MARSDK-AD", "IntersVideoAd onAdReady");
                onLoad(true, null);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d("MARSDK-AD", "IntersVideoAd onAdFailed. code:"+vivoAdError.getCode()+" msg:"+vivoAdError.getMsg());
                // A failed load passes no message to onLoad; only the log keeps the code and text.
                onLoad(false, null);
            }

            @Override
            public void onAdClick() {
                Log.d("MARSDK-AD", "IntersVideoAd onAdClick");
                onClick();
            }

            @Override
            public void onAdShow() {
                Log.d("MARSDK-AD", "IntersVideoAd onAdShow");
            }

            @Override
            public void onAdClose() {
                Log.d("MARSDK-AD", "IntersVideoAd onAdClose");
                // Closing the ad is where onHide is reported, since this class does not override
                // doHide.
                onHide();
            }

        });
        intersVideoAd.loadAd();
    }

    @Override
    protected void doShow() {
        super.doShow();
        // Success is reported before showAd runs, not from onAdShow.
        onShow(true, null);
        intersVideoAd.showAd();
    }
}
