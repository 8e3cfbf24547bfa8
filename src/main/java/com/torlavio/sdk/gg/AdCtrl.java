/*
 * Builds one AdInst per configured position id through the subclass's genAd and keeps them in
 * lists by ad type. The framework's calls are answered by searching those lists. A flag is true
 * when some instance is ready, a show uses the first ready one, and a hide reaches every instance.
 * Native calls try the plain type before the template type. Nothing is found until initAd has run.
 */
package com.torlavio.sdk.gg;

import com.torlavio.sdk.log.Log;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the ad instances of every configured position and serves the framework's show, hide and
 * flag calls. The native calls also serve the template types when those are configured.
 */
public abstract class AdCtrl {

    private static final String TAG = "MARSDK-AdCtrl";

    /**
     * A subclass fills these before initAd. An empty array creates no instances, so that type's
     * flag stays false and its show does nothing.
     */
    protected String[] bannerIdList = {};
    protected String[] intersIdList = {};
    protected String[] videoIdList = {};
    protected String[] intersVideoIdList = {};
    protected String[] nativeIntersIdList = {};
    protected String[] nativeBigIdList = {};
    protected String[] nativeBannerIdList = {};
    protected String[] nativeTmpBannerIdList = {};
    protected String[] nativeTmpIntersIdList = {};
    protected String[] nativeTmpBigIdList = {};
    protected String[] floatIconIdList = {};

    /**
     * Set when the game went to the background; the next return may show an interstitial.
     */
    protected boolean isInoutControllerPass = false;

    /**
     * Filled only by initAd. Before that, every lookup gets null and is skipped.
     */
    private final Map<AdEvent.InstType, List<AdInst>> ads = new EnumMap<>(AdEvent.InstType.class);

    /**
     * initAd calls this once per id, then runs init on the result with that id.
     */
    protected abstract AdInst genAd(AdEvent.InstType type);

    private String[] idList(AdEvent.InstType type) {
        switch (type) {
            case banner:
                return bannerIdList;
            case inters:
                return intersIdList;
            case video:
                return videoIdList;
            case intersVideo:
                return intersVideoIdList;
            case nativeBanner:
                return nativeBannerIdList;
            case nativeBig:
                return nativeBigIdList;
            case nativeInters:
                return nativeIntersIdList;
            case nativeTmpBanner:
                return nativeTmpBannerIdList;
            case nativeTmpInters:
                return nativeTmpIntersIdList;
            case nativeTmpBig:
                return nativeTmpBigIdList;
            // floatIcon is the only type not listed above, so it lands here.
            default:
                return floatIconIdList;
        }
    }

    /**
     * Creates, initialises and loads one ad instance for each configured position id.
     */
    public void initAd() {
        // Starts over, so a second call leaves only the lists built now.
        ads.clear();
        for (AdEvent.InstType type : AdEvent.InstType.values()) {
            List<AdInst> list = new ArrayList<>();
            for (String id : idList(type)) {
                AdInst ad = genAd(type);
                list.add(ad);
                ad.init(type, id);
            }
            // Every type gets a list, empty when it has no ids, so lookups after initAd never see
            // null.
            ads.put(type, list);
            Log.d(TAG, "initAd " + type + " count:" + list.size());
        }
    }

    /**
     * Tries the types in the given order and each list in id order. For example, with no ready
     * nativeBig and one ready nativeTmpBig, the template ad is returned. Returns null when nothing
     * is ready.
     */
    private AdInst findReady(AdEvent.InstType... types) {
        for (AdEvent.InstType type : types) {
            List<AdInst> list = ads.get(type);
            if (list == null) {
                continue;
            }
            for (AdInst ad : list) {
                if (ad.isReady()) {
                    return ad;
                }
            }
        }
        return null;
    }

    private void show(AdEvent.InstType... types) {
        AdInst ad = findReady(types);
        if (ad == null) {
            // Only the first type is named, e.g. nativeBig even when nativeTmpBig was also tried.
            Log.d(TAG, "no ready ad of " + types[0]);
            return;
        }
        ad.show();
    }

    /**
     * Reaches every instance of each given type. AdInst.hide acts only on the one that is showing.
     */
    private void hide(AdEvent.InstType... types) {
        for (AdEvent.InstType type : types) {
            List<AdInst> list = ads.get(type);
            if (list != null) {
                for (AdInst ad : list) {
                    ad.hide();
                }
            }
        }
    }

    public void setIsInoutControllerPass(boolean pass) {
        isInoutControllerPass = pass;
    }

    /**
     * On a return from outside the game, shows the interstitial if one is ready.
     */
    public void inoutControllerPass() {
        // The flag is cleared whether or not an interstitial was ready, so each return from the
        // background gets one try. With none ready, nothing shows until the flag is set again.
        if (isInoutControllerPass) {
            if (getIntersFlag()) {
                showInters();
            }
            isInoutControllerPass = false;
        }
    }

    public void showBanner(int location) {
        AdInst ad = findReady(AdEvent.InstType.banner);
        if (ad != null) {
            // The location reaches the instance before show so a subclass can place the banner.
            // The base setShowPos ignores it.
            ad.setShowPos(location);
            ad.show();
        }
    }

    public void hideBanner() {
        hide(AdEvent.InstType.banner);
    }

    public boolean getIntersFlag() {
        return findReady(AdEvent.InstType.inters) != null;
    }

    public void showInters() {
        show(AdEvent.InstType.inters);
    }

    public boolean getIntersVideoFlag() {
        return findReady(AdEvent.InstType.intersVideo) != null;
    }

    public void showIntersVideo() {
        show(AdEvent.InstType.intersVideo);
    }

    public boolean getVideoFlag() {
        return findReady(AdEvent.InstType.video) != null;
    }

    public void showVideo() {
        show(AdEvent.InstType.video);
    }

    public boolean getNativeBigFlag() {
        return findReady(AdEvent.InstType.nativeBig, AdEvent.InstType.nativeTmpBig) != null;
    }

    public void showNativeBig() {
        show(AdEvent.InstType.nativeBig, AdEvent.InstType.nativeTmpBig);
    }

    public void hideNativeBig() {
        hide(AdEvent.InstType.nativeBig, AdEvent.InstType.nativeTmpBig);
    }

    public boolean getNativeIntersFlag() {
        return findReady(AdEvent.InstType.nativeInters, AdEvent.InstType.nativeTmpInters) != null;
    }

    public void showNativeInters() {
        show(AdEvent.InstType.nativeInters, AdEvent.InstType.nativeTmpInters);
    }

    public void showNativeBanner() {
        show(AdEvent.InstType.nativeBanner, AdEvent.InstType.nativeTmpBanner);
    }

    public void hideNativeBanner() {
        hide(AdEvent.InstType.nativeBanner, AdEvent.InstType.nativeTmpBanner);
    }

    public boolean getFloatIconFlag() {
        return findReady(AdEvent.InstType.floatIcon) != null;
    }

    public void showFloatIcon(double x, double y) {
        AdInst ad = findReady(AdEvent.InstType.floatIcon);
        if (ad != null) {
            // Stored on the instance before show, so a subclass can read the position from these
            // fields.
            ad.floatIconPosX = x;
            ad.floatIconPosY = y;
            ad.show();
        }
    }

    public void hideFloatIcon() {
        hide(AdEvent.InstType.floatIcon);
    }
}
