/*
 * Interstitial full-screen adapter built on the same base, with two routes to an ad. In the
 * template route, prepareAd and showAd use an InterstitialTemplateController whose events go to
 * the caller's listener, to optional reward and media listeners, and to the shared cache
 * controller. In the direct route, loadAd builds an InterstitialFullScreenAd with its ad data.
 * playAd then reports show statistics, launches a full-screen activity with that data and relays
 * the activity's events from TemplateEventHub to the ad's own listener. adShown limits each loaded
 * ad to one successful playAd, and each loadAd resets it.
 */
package com.qq.e.comm.plugin.rewardadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qq.e.ads.interstitial2.ADRewardListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.common.AdType;
import com.qq.e.comm.plugin.common.LoadType;
import com.qq.e.comm.plugin.intersitial2.fullscreen.InterstitialFullScreenAd;
import com.qq.e.comm.plugin.intersitial3.InterstitialTemplateController;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.model.ExpressRewardVideoAdDataModel;
import com.qq.e.comm.plugin.model.InterstitialFSADData;
import com.qq.e.comm.plugin.report.ShowReportData;
import com.qq.e.comm.plugin.rewardvideo.RewardUtil;
import com.qq.e.comm.plugin.template.TemplateConfig;
import com.qq.e.comm.plugin.template.TemplateEventHub;
import com.qq.e.comm.plugin.util.ActivityClassNames;
import com.qq.e.comm.plugin.util.LogUtil;
import com.qq.e.comm.plugin.util.ShowStatUtil;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GDTLogger;

import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAdapter extends BaseRewardAdapter {
    /**
     * Set by loadAd and read by playAd, so playAd needs a prior loadAd.
     */
    private InterstitialFullScreenAd interstitialAd;
    /**
     * Cleared by every loadAd and set by the first playAd that gets past its checks, so a repeat
     * playAd on the same load fails with 4015.
     */
    private boolean adShown;
    /**
     * Both optional listeners are read when each controller event arrives, so setting them after
     * prepareAd still affects events that come later.
     */
    private UnifiedInterstitialMediaListener mediaListener;
    private ADRewardListener rewardListener;

    @Override
    public void loadAd(Context context, ExpressRewardVideoAdDataModel dataModel, ADListener adListener, LoadType streamLoadType) {
        adShown = false;
        // The ad object gets LoadType.DEFAULT, while the data attached below carries the caller's
        // streamLoadType.
        interstitialAd = new InterstitialFullScreenAd(context, new ADSize(-1, -2), dataModel.getAppId(), dataModel.getPosId(), "", LoadType.DEFAULT, adListener);

        // Unlike the reward-video adapter, this also copies the reward config from the express
        // model.
        InterstitialFSADData interstitialFSADData = new InterstitialFSADData(dataModel.getAppId(), dataModel.getPosId(), dataModel.getRequestToken(), dataModel.getAdContent(), dataModel.getExtraParams(), streamLoadType);
        interstitialFSADData.setTemplateShow(true);
        interstitialFSADData.setTemplateInfo(dataModel.getTemplateInfo());
        interstitialFSADData.setRewardConfig(dataModel.getRewardConfig());
        interstitialFSADData.setLoadConfig(dataModel.getLoadConfig());
        interstitialAd.setAdData(interstitialFSADData, true);
    }

    public void setRewardListener(ADRewardListener adRewardListener) {
        this.rewardListener = adRewardListener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    protected void initAdController(String appId, String placementId, ADListener adListener) {
        Context appContext = GDTADManager.getInstance().getAppContext();
        // Built only on the first prepareAd; the adListener captured then is kept for good.
        if (adController == null) {
            adController = new InterstitialTemplateController(appContext, appId,
                    placementId,
                    new ADListener() {
                        @Override
                        public void onADEvent(ADEvent event) {
                            if (event == null) {
                                return;
                            }
                            // Every case returns after handling. Forwarded codes are renumbered,
                            // and 100, 103, 105 and 106 become 2, 5, 6 and 7 carrying the stored
                            // adInfo as their only parameter, while 101, 102, 109 and 110 become
                            // 21, 22, 4 and 3 with no parameters.
                            switch (event.getType()) {
                                case 100:
                                    if (adListener != null) {
                                        adListener.onADEvent(new ADEvent(2, new Object[]{adInfo}));
                                    }
                                    return;
                                case 101:
                                    if (adListener != null) {
                                        adListener.onADEvent(new ADEvent(21));
                                    }
                                    return;
                                case 102:
                                    if (adListener != null) {
                                        adListener.onADEvent(new ADEvent(22));
                                    }
                                    return;
                                case 103:
                                    if (adListener != null) {
                                        adListener.onADEvent(new ADEvent(5, new Object[]{adInfo}));
                                    }
                                    LogUtil.debug("插屏视频显示模板插屏视频曝光 定时缓存:" + cacheController);
                                    // The cache hears about the exposure only when prepareAd
                                    // supplied a cache controller, and only after the caller has
                                    // been told.
                                    if (cacheController != null) {
                                        cacheController.onAdExposed();
                                    }
                                    return;
                                case 104:
                                    // Rewards bypass adListener and go to rewardListener as a map.
                                    // A String parameter becomes a one-entry map under "transId"
                                    // after RewardUtil.formatTransId, and a Map parameter is
                                    // passed as it is. Any other type, or no parameter, makes no
                                    // reward call.
                                    Map map = null;
                                    if (event.getParas().length >= 1) {
                                        Object object = event.getParas()[0];
                                        if (object instanceof String) {
                                            map = new HashMap<String, String>();
                                            String transId = String.valueOf(event.getParas()[0]);
                                            map.put("transId", RewardUtil.formatTransId(TextUtils.isEmpty(transId) ? "" : transId));
                                        } else if (object instanceof Map) {
                                            map = (Map) object;
                                        }

                                        if (rewardListener != null && map != null) {
                                            rewardListener.onReward(map);
                                        }
                                    }
                                    return;
                                case 105:
                                    if (adListener != null) {
                                        adListener.onADEvent(new ADEvent(6, new Object[]{adInfo}));
                                    }
                                    return;
                                case 106:
                                    if (adListener != null) {
                                        adListener.onADEvent(new ADEvent(7, new Object[]{adInfo}));
                                    }
                                    LogUtil.debug("插屏视频显示模板插屏视频关闭 定时缓存:" + cacheController);
                                    if (cacheController != null) {
                                        // The close reaches the caller first and then the cache
                                        // controller.
                                        cacheController.onAdClosed();
                                    }
                                    return;
                                case 107:
                                    // An Integer first parameter is read as the video error code.
                                    // 5002 goes only to mediaListener, as an AdError with the
                                    // download-error message. Any other value, for example 3001,
                                    // reaches adListener as event 1 carrying the code; other
                                    // parameter shapes are dropped.
                                    if (event.getParas().length >= 1 && event.getParas()[0] instanceof Integer) {
                                        Integer videoErrorCode = (Integer) event.getParas()[0];
                                        if (videoErrorCode == 5002) {
                                            if (mediaListener != null) {
                                                mediaListener.onVideoError(new AdError(videoErrorCode, " 视频下载错误"));
                                            }
                                        } else if (adListener != null) {
                                            adListener.onADEvent(new ADEvent(1, new Object[]{videoErrorCode}));
                                        }
                                    }
                                    return;
                                case 108:
                                    // This case and codes 208, 209, 210, 203 and 204 each drive
                                    // one media-listener callback, and each does nothing when no
                                    // media listener is set.
                                    if (mediaListener != null) {
                                        mediaListener.onVideoComplete();
                                    }
                                    return;
                                case 109:
                                    if (adListener != null) {
                                        adListener.onADEvent(new ADEvent(4));
                                    }
                                    return;
                                case 110:
                                    if (adListener != null) {
                                        adListener.onADEvent(new ADEvent(3));
                                    }
                                    return;
                                case 208:
                                    if (mediaListener != null) {
                                        mediaListener.onVideoLoading();
                                    }
                                    return;
                                case 209:
                                    if (mediaListener != null) {
                                        mediaListener.onVideoInit();
                                    }
                                    return;
                                case 210:
                                    // onVideoReady needs exactly one Integer parameter, which
                                    // becomes its argument.
                                    if (event.getParas().length == 1 && event.getParas()[0] instanceof Integer) {
                                        if (mediaListener != null) {
                                            mediaListener.onVideoReady((Integer) event.getParas()[0]);
                                        }
                                    }
                                    return;
                                case 203:
                                    if (mediaListener != null) {
                                        mediaListener.onVideoStart();
                                    }
                                    return;
                                case 204:
                                    if (mediaListener != null) {
                                        mediaListener.onVideoPause();
                                    }
                                    return;
                                default:
                            }
                        }
                    });
        }
    }

    @Override
    public void playAd(Context context) {
        // A null context fails before any statistics are reported.
        if (context == null) {
            GDTLogger.e("广告展示失败，Context为空");
            return;
        }

        AdType adType = AdType.UNIFIED_INTERSTITIAL_FULLSCREEN;
        // Start and check are reported on every attempt; the loop below then ends in either a
        // success report or reportShowFail.
        ShowReportData reportData = interstitialAd.getReportData();
        ShowStatUtil.reportShowStart(adType, true, reportData);
        ShowStatUtil.reportShowCheck(reportData);

        int errorCode = 0;
        // do/while(false) lets each failed check break to the single reportShowFail after the loop
        // with its own error code, while success returns from inside and skips that report. For
        // example, a second call on one load breaks with 4015 and reports that code.
        do {
            if (adShown) {
                GDTLogger.e("广告展示失败，同一条广告不允许多次展示，请再次拉取后展示");
                errorCode = 4015;
                break;
            }

            final InterstitialFSADData adData = interstitialAd.getAdData();
            // Missing ad data fails with 4014 without setting adShown, so a later call may still
            // succeed.
            if (adData == null) {
                GDTLogger.e("广告展示失败，广告数据尚未准备好");
                errorCode = 4014;
                break;
            }
            // Set before the launch, so once the checks pass this load cannot be shown again, even
            // if starting the activity fails.
            adShown = true;

            ShowStatUtil.reportShowSuccess(reportData);

            Intent intent = new Intent();
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            String activityName;
            // Orientation "l" selects a landscape activity; any other value, null included,
            // selects portrait. In both cases TemplateConfig chooses between the alternate class
            // and the regular one.
            if ("l".equals(GDTADManager.getInstance().getDeviceStatus().getScreenOrientation())) {
                activityName = TemplateConfig.useAlternateActivity()
                        ? ActivityClassNames.getAlternateLandscapeActivityName()
                        : ActivityClassNames.getLandscapeActivityName();
            } else {
                activityName = TemplateConfig.useAlternateActivity()
                        ? ActivityClassNames.getAlternatePortraitActivityName()
                        : ActivityClassNames.getPortraitActivityName();
            }
            intent.setClassName(context, activityName);
            intent.putExtra("gdt_activity_delegate_name", "interstitialFullScreen");
            intent.putExtra("appid", adData.getAppId());
            intent.putExtra("admodel", adData);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            // Activity events go to the listener the full-screen ad was created with in loadAd,
            // not to the template controller's listener.
            final ADListener eventListener = interstitialAd.getAdListener();

            final String transactionId = adData.getTraceId();
            // The callback is registered under the ad's trace id and also compares each incoming
            // id with it, so events for other ads are ignored.
            TemplateEventHub.getInstance().register(transactionId, new TemplateEventHub.EventCallback() {
                @Override
                public void onEvent(String eventTransactionId, int eventType, Object o) {
                    if (eventTransactionId.equals(transactionId)) {
                        // Hub codes 10001, 10002, 10003, 10004, 10005 and 10012 become events 102,
                        // 103, 105, 106, 101 and 108, each sent only if a listener exists. Unknown
                        // codes are dropped.
                        switch (eventType) {
                            case 10001:
                                if (eventListener == null) {
                                    return;
                                }
                                eventListener.onADEvent(new ADEvent(102));
                                break;
                            case 10002:
                                if (eventListener == null) {
                                    return;
                                }
                                eventListener.onADEvent(new ADEvent(103));
                                break;
                            case 10003:
                                if (eventListener == null) {
                                    return;
                                }
                                eventListener.onADEvent(new ADEvent(105));
                                break;
                            case 10004:
                                if (eventListener == null) {
                                    return;
                                }
                                eventListener.onADEvent(new ADEvent(106));
                                break;
                            case 10005:
                                if (eventListener == null) {
                                    return;
                                }
                                eventListener.onADEvent(new ADEvent(101));
                                break;
                            case 10014:
                                // A reward needs a RewardEvent payload. Its transId is formatted
                                // into a one-entry map sent as event 104, and then the reward is
                                // reported with the event's extra data and the ad's reward params.
                                // Without a listener neither step happens.
                                if (o instanceof TemplateEventHub.RewardEvent && eventListener != null) {
                                    TemplateEventHub.RewardEvent rewardEvent = (TemplateEventHub.RewardEvent) o;
                                    String transId = rewardEvent.transId;

                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("transId", RewardUtil.formatTransId(TextUtils.isEmpty(transId) ? "" : transId));

                                    eventListener.onADEvent(new ADEvent(104, new Object[]{map}));
                                    RewardUtil.reportReward(adData, rewardEvent.extra, interstitialAd.getRewardParams());
                                }
                                break;
                            case 10012:
                                if (eventListener == null) {
                                    return;
                                }
                                eventListener.onADEvent(new ADEvent(108));
                                break;
                            case 10015:
                                if (eventListener == null) {
                                    return;
                                }
                                AdError adError = null;
                                // A payload that is not an AdError is still forwarded, with null
                                // as the parameter.
                                if (o instanceof AdError) {
                                    adError = (AdError) o;
                                }
                                eventListener.onADEvent(new ADEvent(107, new Object[]{adError}));
                                break;
                            default:
                                return;
                        }

                    }
                }
            });

            // Returning here skips the failure report after the loop.
            return;
        } while (false);

        ShowStatUtil.reportShowFail(adType, true, errorCode, reportData);
    }

    @Override
    public boolean isPlacementEnabled(BaseAdInfo info) {
        // Same switch rule as the reward-video adapter, read from "uifrtpl2": only a result of
        // exactly 1 enables the template route.
        int status = GDTADManager.getInstance().getSM().getIntegerForPlacement("uifrtpl2", info.getPosId(), 1);
        return status == 1;
    }

    @Override
    protected ExpressRewardVideoAdDataModel createDataModel(BaseAdInfo baseAdInfo, boolean canAutoPlay, LoadType streamLoadType, VideoOption2 videoOption) {
        // Null input gives null; otherwise the model is built with the INTERSTITIAL3_FULL type and
        // the caller's load type and video option.
        return baseAdInfo == null ? null :
                new ExpressRewardVideoAdDataModel(baseAdInfo.getAppId(),
                        baseAdInfo.getPosId(),
                        baseAdInfo.getRequestToken(),
                        baseAdInfo.getAdContent(),
                        AdType.INTERSTITIAL3_FULL,
                        streamLoadType,
                        baseAdInfo.getExtraParams(),
                        0,
                        0,
                        videoOption
                );
    }
}
