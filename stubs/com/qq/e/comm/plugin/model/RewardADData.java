/** Plain stand-in for the ad SDK's reward ad data: ad info plus whether it shows as a template. */
package com.qq.e.comm.plugin.model;

import com.qq.e.comm.plugin.common.LoadType;

public class RewardADData extends BaseAdInfo {
    private boolean templateShow;

    public RewardADData(String appId, String posId, String requestToken, String adContent, String extraParams, LoadType loadType) {
        super(appId, posId, requestToken, adContent, extraParams);
    }

    public void setTemplateShow(boolean templateShow) {
        this.templateShow = templateShow;
    }
}
