/** Plain stand-in for the ad SDK's express ad data model: ad info plus whether it shows as a template. */
package com.qq.e.comm.plugin.model;

import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.plugin.common.AdType;
import com.qq.e.comm.plugin.common.LoadType;

public class ExpressRewardVideoAdDataModel extends BaseAdInfo {
    private boolean templateMode;

    public ExpressRewardVideoAdDataModel(String appId, String posId, String requestToken, String adContent, AdType adType,
                                         LoadType loadType, String extraParams, int width, int height, VideoOption2 videoOption) {
        super(appId, posId, requestToken, adContent, extraParams);
    }

    public boolean isTemplateMode() {
        return templateMode;
    }

    public void setTemplateMode(boolean templateMode) {
        this.templateMode = templateMode;
    }
}
