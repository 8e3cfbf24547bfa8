/*
 * Fits a vivo unified interstitial ad into the AdInst lifecycle. doLoad builds parameters with
 * back-URL info, creates and loads the ad, and maps its callbacks to onLoad, onClick and onHide.
 * doShow reports a successful show and then displays the ad. doShow relies on doLoad having set
 * intersAd first.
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

public class IntersAd extends AdInst {
    private UnifiedVivoInterstitialAd intersAd;
    private AdParams intersAdParams = null;
    public IntersAd() {
        // Sets the inherited recordShowTimeSpace to 500; the base class decides how that value is
        // used.
        recordShowTimeSpace = 500;
    }

    @Override
    protected void doLoad(String adId) {
        super.doLoad(adId);

        AdParams.Builder builder = new AdParams.Builder(adId);
        // Back-URL info with the vivobrowser scheme and the label 立即下载 is attached to the ad
        // parameters.
        BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com", "立即下载");
        builder.setBackUrlInfo(backUrlInfo);
        intersAdParams = builder.build();
        intersAd = new UnifiedVivoInterstitialAd(MARSDK.getInstance().getContext(), intersAdParams, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                Log.d("MARSDK-AD", "IntersAd onAdReady");
                onLoad(true, null);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d("MARSDK-AD", "IntersAd onAdFailed. code:"+vivoAdError.getCode()+" msg:"+vivoAdError.getMsg());
                // A load failure passes no message to onLoad; the code and text appear only in the
                // log.
                onLoad(false, null);
            }

            @Override
            public void onAdClick() {
                Log.d("MARSDK-AD", "IntersAd onAdClick");
                onClick();
            }

            @Override
            public void onAdShow() {
                Log.d("MARSDK-AD", "IntersAd onAdShow");
            }

            @Override
            public void onAdClose() {
                Log.d("MARSDK-AD", "IntersAd onAdClose");
                // Closing the ad is where onHide is reported, since this class does not override
                // doHide.
                onHide();
            }

        });
        intersAd.loadAd();
    }

    @Override
    protected void doShow() {
        super.doShow();
        // Success is reported here, before showAd runs, not from onAdShow.
        onShow(true, null);
        intersAd.showAd();
    }
}
