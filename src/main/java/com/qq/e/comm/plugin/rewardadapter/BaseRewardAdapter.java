/*
 * Shared base for template-rendered reward-style ads, with two paths to an ad. In the first,
 * prepareAd stores the ad info and cache controller, has the subclass build its controller and
 * data model, and loads that model through adController, after which showAd displays it. In the
 * second, subclasses run loadAd and playAd on their own delegate objects. The protected fields
 * carry state from prepareAd to the subclass listeners and to showAd.
 */
package com.qq.e.comm.plugin.rewardadapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.cache.TimedCacheController;
import com.qq.e.comm.plugin.common.LoadType;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.model.ExpressRewardVideoAdDataModel;
import com.qq.e.comm.plugin.templatead.TemplateAdController;

public abstract class BaseRewardAdapter {
    protected TemplateAdController adController;
    protected TimedCacheController cacheController;
    protected BaseAdInfo adInfo;
    private final String logTag = getClass().getSimpleName();

    /**
     * 加载视频广告
     */
    public abstract void loadAd(Context context, ExpressRewardVideoAdDataModel dataModel, ADListener adListener, LoadType streamLoadType);

    /**
     * 填充视频广告
     */
    public void prepareAd(BaseAdInfo baseAdInfo, boolean canAutoPlay, LoadType streamLoadType, ADListener adListener, TimedCacheController cacheController) {
        // A null ad info leaves every field untouched and loads nothing.
        if (baseAdInfo == null) {
            return;
        }
        adInfo = baseAdInfo;
        // Stored before initAdController so the subclass listeners can reach the cache controller
        // when exposure or close events arrive later.
        this.cacheController= cacheController;

        initAdController(baseAdInfo.getAppId(), baseAdInfo.getPosId(), adListener);

        // Muting follows canAutoPlay inversely: true plays with sound, false autoplays muted; the
        // detail page is never muted here.
        VideoOption2 videoOption = new VideoOption2.Builder()
                .setAutoPlayMuted(!canAutoPlay)
                .setDetailPageMuted(false)
                .setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.ALWAYS)
                .build();
        ExpressRewardVideoAdDataModel dataModel = createDataModel(baseAdInfo, canAutoPlay, streamLoadType, videoOption);
        dataModel.setTemplateMode(true);
        dataModel.setTemplateInfo(baseAdInfo.getTemplateInfo());
        dataModel.setLoadConfig(baseAdInfo.getLoadConfig());
        adController.loadAdData(dataModel);
    }

    protected abstract void initAdController(String appId, String placementId, ADListener adListener);

    protected abstract ExpressRewardVideoAdDataModel createDataModel(BaseAdInfo baseAdInfo, boolean canAutoPlay, LoadType streamLoadType, VideoOption2 videoOption);

    protected abstract boolean isPlacementEnabled(BaseAdInfo baseAdInfo);

    /**
     * The template id is checked first, so isPlacementEnabled runs only when the id is non-empty.
     */
    public boolean isAvailable(BaseAdInfo baseAdInfo) {
        return !TextUtils.isEmpty(baseAdInfo.getTemplateId()) && isPlacementEnabled(baseAdInfo);
    }

    /**
     * 展示广告
     */
    public void showAd(Context context) {
        // Nothing happens until prepareAd has created adController; a context that is not an
        // Activity is passed on as a null activity.
        if (adController != null) {
            Activity activity = null;
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            adController.show(activity, true);
        }
    }

    /**
     * 展示已加载的广告
     */
    public abstract void playAd(Context context);


}
