/** Plain stand-in for the ad SDK's reward listener: receives the reward map (e.g. "transId"). */
package com.qq.e.ads.interstitial2;

import java.util.Map;

public interface ADRewardListener {
    void onReward(Map map);
}
