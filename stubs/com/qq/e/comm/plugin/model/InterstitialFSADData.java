/** Plain stand-in for the ad SDK's full-screen interstitial data (Serializable); each has its own trace id. */
package com.qq.e.comm.plugin.model;

import com.qq.e.comm.plugin.common.LoadType;

import java.util.UUID;

public class InterstitialFSADData extends RewardADData {
    private final String traceId = UUID.randomUUID().toString();

    public InterstitialFSADData(String appId, String posId, String requestToken, String adContent, String extraParams, LoadType loadType) {
        super(appId, posId, requestToken, adContent, extraParams, loadType);
    }

    public String getTraceId() {
        return traceId;
    }
}
