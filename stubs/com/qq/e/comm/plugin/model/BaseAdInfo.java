/**
 * Plain stand-in for the ad SDK's ad info: the placement, the ad content and its template and
 * load settings (JSON text); also the base of the data models handed on from it.
 */
package com.qq.e.comm.plugin.model;

import java.io.Serializable;

public class BaseAdInfo implements Serializable {
    private final String appId;
    private final String posId;
    private final String requestToken;
    private final String adContent;
    private final String extraParams;
    private String templateId;
    private String templateInfo;
    private String loadConfig;
    private String rewardConfig;

    public BaseAdInfo(String appId, String posId, String requestToken, String adContent, String extraParams) {
        this.appId = appId;
        this.posId = posId;
        this.requestToken = requestToken;
        this.adContent = adContent;
        this.extraParams = extraParams;
    }

    public String getAppId() {
        return appId;
    }

    public String getPosId() {
        return posId;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public String getAdContent() {
        return adContent;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateInfo() {
        return templateInfo;
    }

    public void setTemplateInfo(String templateInfo) {
        this.templateInfo = templateInfo;
    }

    public String getLoadConfig() {
        return loadConfig;
    }

    public void setLoadConfig(String loadConfig) {
        this.loadConfig = loadConfig;
    }

    public String getRewardConfig() {
        return rewardConfig;
    }

    public void setRewardConfig(String rewardConfig) {
        this.rewardConfig = rewardConfig;
    }
}
