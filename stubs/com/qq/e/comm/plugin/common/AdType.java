/** Plain stand-in for the ad SDK's ad types (those used here). */
package com.qq.e.comm.plugin.common;

public enum AdType {
    REWARDVIDEOAD2, INTERSTITIAL3_FULL, UNIFIED_INTERSTITIAL_FULLSCREEN
}
