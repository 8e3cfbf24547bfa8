/*
 * Rewarded-video adapter with two routes to an ad. loadAd and playAd drive a
 * RewardVideoAdDelegate, while the inherited prepareAd and showAd use a
 * RewardVideoTemplateController built here. Each route wraps the caller's listener and translates
 * event codes: the delegate's 2 to 9 become codes 101 to 108, and the controller's 100 to 108 are
 * echoed and then mapped onto 1 to 9. Only the template route informs the shared cache controller
 * when an ad is exposed or closed.
 */
package com.qq.e.comm.plugin.rewardadapter;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.common.AdType;
import com.qq.e.comm.plugin.common.LoadType;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.model.ExpressRewardVideoAdDataModel;
import com.qq.e.comm.plugin.model.RewardADData;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoAdDelegate;
import com.qq.e.comm.plugin.rewardvideo2.RewardVideoTemplateController;
import com.qq.e.comm.plugin.util.LogUtil;

public class RewardVideoAdapter extends BaseRewardAdapter {
    /**
     * Created by loadAd and used by playAd, so loadAd must run before playAd.
     */
    private RewardVideoAdDelegate rewardVideo;

    @Override
    public void loadAd(Context context, ExpressRewardVideoAdDataModel dataModel, final ADListener adListener, LoadType streamLoadType) {
        rewardVideo = new RewardVideoAdDelegate(context, dataModel.getAppId(), dataModel.getPosId(), dataModel.getRequestToken(), new ADListener() {
            @Override
            public void onADEvent(ADEvent adEvent) {
                // Null events are dropped, and so is everything when the caller gave no listener.
                if (adEvent != null) {
                    if (adListener == null) {
                        return;
                    }
                    // Most codes shift by 99, but 7, 8 and 9 cross over: 7 becomes 108, 8 becomes
                    // 106 and 9 becomes 107. Codes outside 2 to 9 are ignored.
                    switch (adEvent.getType()) {
                        case 2:
                            adListener.onADEvent(new ADEvent(101));
                            break;
                        case 3:
                            adListener.onADEvent(new ADEvent(102));
                            break;
                        case 4:
                            adListener.onADEvent(new ADEvent(103));
                            break;
                        case 5:
                            // Only an event with exactly one String parameter is forwarded,
                            // carrying that string; any other shape is dropped silently.
                            if (adEvent.getParas().length == 1 && adEvent.getParas()[0] instanceof String) {
                                adListener.onADEvent(new ADEvent(104, new Object[]{adEvent.getParas()[0]}));
                            }
                            break;
                        case 6:
                            adListener.onADEvent(new ADEvent(105));
                            break;
                        case 7:
                            adListener.onADEvent(new ADEvent(108));
                            break;
                        case 8:
                            adListener.onADEvent(new ADEvent(106));
                            break;
                        case 9:
                            adListener.onADEvent(new ADEvent(107));
                            break;
                        default:
                    }
                }
            }
        });
        // The delegate's ad data is rebuilt from the express model, keeping its template info and
        // load config and marking it for template display.
        RewardADData rewardADData = new RewardADData(dataModel.getAppId(), dataModel.getPosId(), dataModel.getRequestToken(), dataModel.getAdContent(), dataModel.getExtraParams(), streamLoadType);
        rewardADData.setTemplateShow(true);
        rewardADData.setTemplateInfo(dataModel.getTemplateInfo());
        rewardADData.setLoadConfig(dataModel.getLoadConfig());
        rewardVideo.setAdData(rewardADData, false, true);
    }

    @Override
    protected void initAdController(String appId, String placementId, ADListener adListener) {
        // The controller is built only on the first call, so later prepareAd calls keep the first
        // controller and the listener captured with it.
        Context appContext = GDTADManager.getInstance().getAppContext();
        if (adController == null) {
            adController = new RewardVideoTemplateController(appContext, appId, placementId, new ADListener() {
                @Override
                public void onADEvent(ADEvent adEvent) {
                    if (adEvent == null || adListener == null) {
                        return;
                    }
                    // The original event is forwarded first, then its mapped counterpart
                    adListener.onADEvent(adEvent);
                    // This mapping is the reverse of the one in loadAd: for example 106 goes out
                    // as 8, and 108 goes out as 7.
                    switch (adEvent.getType()) {
                        case 100:
                            adListener.onADEvent(new ADEvent(1));
                            break;
                        case 101:
                            adListener.onADEvent(new ADEvent(2));
                            break;
                        case 102:
                            adListener.onADEvent(new ADEvent(3));
                            break;
                        case 103:
                            adListener.onADEvent(new ADEvent(4));
                            LogUtil.debug("激励视频显示模板激励视频曝光 定时缓存:" + cacheController);
                            // The cache controller is optional; it hears about the exposure only
                            // when prepareAd was given one.
                            if (cacheController != null) {
                                cacheController.onAdExposed();
                            }
                            break;
                        case 104:
                            // Unlike the check in loadAd, one or more parameters are accepted
                            // here; only the first is passed on, and only if it is a String.
                            if (adEvent.getParas().length >= 1 && adEvent.getParas()[0] instanceof String) {
                                adListener.onADEvent(new ADEvent(5, new Object[]{adEvent.getParas()[0]}));
                            }
                            break;
                        case 105:
                            adListener.onADEvent(new ADEvent(6));
                            break;
                        case 106:
                            adListener.onADEvent(new ADEvent(8));
                            LogUtil.debug("激励视频显示模板激励视频关闭 执行缓存:" + cacheController);
                            // The cache hears about the close only after the caller has received
                            // both the original event and the mapped one.
                            if (cacheController != null) {
                                cacheController.onAdClosed();
                            }
                            break;
                        case 107:
                            // Only an Integer first parameter produces the mapped event; the
                            // original event has already been forwarded either way.
                            if (adEvent.getParas().length >= 1 && adEvent.getParas()[0] instanceof Integer) {
                                adListener.onADEvent(new ADEvent(9, new Object[]{adEvent.getParas()[0]}));
                            }
                            break;
                        case 108:
                            adListener.onADEvent(new ADEvent(7));
                            break;
                        default:
                    }
                }
            });
        }
    }

    @Override
    public void playAd(Context context) {
        // An Activity context shows the ad inside that activity; any other context falls back to
        // the app-wide context from GDTADManager.
        if (context instanceof Activity) {
            rewardVideo.showInActivity((Activity) context, false, true);
        } else {
            rewardVideo.showWithAppContext(GDTADManager.getInstance().getAppContext(), true, true);
        }
    }

    @Override
    public boolean isPlacementEnabled(BaseAdInfo info) {
        // Reads the per-placement integer "rvrtpl2", passing 1 as the third argument; only a
        // result of exactly 1 enables the template route, so 0 or 2 disables it.
        int status = GDTADManager.getInstance().getSM().getIntegerForPlacement("rvrtpl2", info.getPosId(), 1);
        return status == 1;
    }

    @Override
    protected ExpressRewardVideoAdDataModel createDataModel(BaseAdInfo baseAdInfo, boolean canAutoPlay, LoadType streamLoadType, VideoOption2 videoOption) {
        // Returns null for null input; otherwise the model gets the REWARDVIDEOAD2 type, the
        // caller's load type and video option, and two zero arguments.
        return baseAdInfo == null ? null :
                new ExpressRewardVideoAdDataModel(baseAdInfo.getAppId(),
                        baseAdInfo.getPosId(),
                        baseAdInfo.getRequestToken(),
                        baseAdInfo.getAdContent(),
                        AdType.REWARDVIDEOAD2,
                        streamLoadType,
                        baseAdInfo.getExtraParams(),
                        0,
                        0,
                        videoOption
                );
    }
}
