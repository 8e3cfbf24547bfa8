/**
 * Plain stand-in for the ad SDK's full-screen interstitial: keeps the listener it is built with,
 * report data for its placement, and the data it is given, which is ready on the main looper, where
 * it then emits 100 (loaded) to the listener. Its reward params are the data's reward config.
 */
package com.qq.e.comm.plugin.intersitial2.fullscreen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.common.LoadType;
import com.qq.e.comm.plugin.model.InterstitialFSADData;
import com.qq.e.comm.plugin.report.ShowReportData;

public class InterstitialFullScreenAd {
    private final ADListener adListener;
    private final ShowReportData reportData;
    private InterstitialFSADData adData;

    public InterstitialFullScreenAd(Context context, ADSize size, String appId, String posId, String token, LoadType loadType, ADListener adListener) {
        this.adListener = adListener;
        reportData = new ShowReportData(posId);
    }

    public void setAdData(InterstitialFSADData adData, boolean template) {
        new Handler(Looper.getMainLooper()).post(() -> {
            this.adData = adData;
            if (adListener != null) {
                adListener.onADEvent(new ADEvent(100));
            }
        });
    }

    public InterstitialFSADData getAdData() {
        return adData;
    }

    public ADListener getAdListener() {
        return adListener;
    }

    public ShowReportData getReportData() {
        return reportData;
    }

    public String getRewardParams() {
        return adData.getRewardConfig();
    }
}
