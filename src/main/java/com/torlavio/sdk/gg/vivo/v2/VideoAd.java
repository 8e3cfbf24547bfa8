/*
 * Loads and plays a vivo rewarded video, and reports whether a reward was earned when the video is
 * closed. doLoad builds a new request with a listener: onAdReady and onAdFailed report through
 * onLoad, and onRewardVerify sets isReward. On close, onHide runs and then videoCallback passes
 * isReward to MARSDK and to onResult, then clears it. videoAd is created only in doLoad, so doShow
 * needs an earlier doLoad.
 */
package com.torlavio.sdk.gg.vivo.v2;

import android.util.Log;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.AdInst;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public class VideoAd extends AdInst {
    /**
     * Holds the params built by the latest doLoad.
     */
    private AdParams videoAdParams = null;
    private UnifiedVivoRewardVideoAd videoAd;
    /**
     * Set by onRewardVerify and read and cleared when the video closes.
     */
    private boolean isReward = false;

    @Override
    protected void doLoad(String pAdId) {
        super.doLoad(pAdId);

        // 初始化广告参数
        AdParams.Builder adParamsBuilder = new AdParams.Builder(pAdId);
        BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com", "立即下载");
        // A return-link setting is added to the request before the params are built.
        adParamsBuilder.setBackUrlInfo(backUrlInfo);

        videoAdParams = adParamsBuilder.build();

        // Each doLoad replaces videoAd with a new request, so doShow plays the one loaded last.
        videoAd = new UnifiedVivoRewardVideoAd(MARSDK.getInstance().getContext(), videoAdParams, new UnifiedVivoRewardVideoAdListener() {
            // 广告加载成功的回调
            @Override
            public void onAdReady() {
                Log.d("MARSDK-AD", "VideoAd onAdReady");
                onLoad(true, null);
            }

            // 广告加载失败的回调
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d("MARSDK-AD", "VideoAd onAdFailed. code:" + vivoAdError.getCode() + " msg:" + vivoAdError.getMsg());
                onLoad(false, null);

            }

            // 广告被点击的回调
            @Override
            public void onAdClick() {
                Log.d("MARSDK-AD", "VideoAd onAdClick");
                onClick();
            }

            // 广告展示的回调
            @Override
            public void onAdShow() {
                Log.d("MARSDK-AD", "VideoAd onAdShow");
            }

            // 广告被关闭的回调
            @Override
            public void onAdClose() {
                Log.d("MARSDK-AD", "VideoAd onAdClose");
                // onHide is reported before the reward result, so the slot is marked hidden first.
                onHide();
                videoCallback();
            }

            // 奖励校验通过的回调，否则不发放奖励
            @Override
            public void onRewardVerify() {
                Log.d("MARSDK-AD", "VideoAd onRewardVerify");
                isReward = true;
            }
        });

        // The media callbacks only log and do not change the slot's state.
        videoAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Log.d("MARSDK-AD", "VideoAd onVideoStart");
            }

            @Override
            public void onVideoPause() {
                Log.d("MARSDK-AD", "VideoAd onVideoPause");
            }

            @Override
            public void onVideoPlay() {
                Log.d("MARSDK-AD", "VideoAd onVideoPlay");
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Log.d("MARSDK-AD", "VideoAd onVideoError");
            }

            @Override
            public void onVideoCompletion() {
                Log.d("MARSDK-AD", "VideoAd onVideoCompletion");
            }

            @Override
            public void onVideoCached() {
                Log.d("MARSDK-AD", "VideoAd onVideoCached");
            }
        });

        videoAd.loadAd();
    }

    @Override
    protected void doShow() {
        super.doShow();

        // The show is reported before showAd is called on the activity.
        onShow(true, null);

        videoAd.showAd(MARSDK.getInstance().getContext());
    }

    private void videoCallback() {
        // Reports with code 100 and "1" when a reward was verified, otherwise "0".
        MARSDK.getInstance().onResult(100, isReward ? "1" : "0");
        onResult(isReward);
        // Cleared after each close, so the next video starts without a reward.
        isReward = false;
    }
}
