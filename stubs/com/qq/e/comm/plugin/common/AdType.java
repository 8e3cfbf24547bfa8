package com.qq.e.comm.plugin.common;

/** Plain stand-in for the ad SDK's ad types (those used here). */
public enum AdType {
    REWARDVIDEOAD2, INTERSTITIAL3_FULL, UNIFIED_INTERSTITIAL_FULLSCREEN
}
