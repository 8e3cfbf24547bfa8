package com.torlavio.sdk.gg;

/**
 * One step of an ad instance (load, show, hide, click, result) with the ad's figures.
 */
public class AdEvent {

    /**
     * The order here is the order initAd walks the types. A new value not handled in AdCtrl.idList
     * falls back to the float icon ids.
     */
    public enum InstType {
        banner, inters, video, intersVideo, nativeBanner, nativeBig, nativeInters,
        nativeTmpBanner, nativeTmpInters, nativeTmpBig, floatIcon
    }

    public enum Step {
        load, show, hide, click, result
    }

    public InstType type;
    public Step step;
    public double revenue;
    public double ecpm;
    public String adPlugName;
    public String adId;

    @Override
    public String toString() {
        return "AdEvent{" + type + " " + step + " adId:" + adId
                + " plug:" + adPlugName + " revenue:" + revenue + " ecpm:" + ecpm + "}";
    }
}
