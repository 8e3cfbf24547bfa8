/** Plain stand-in for the ad SDK's reward helpers: trans ids are trimmed; a reward report is a log line. */
package com.qq.e.comm.plugin.rewardvideo;

import android.util.Log;

import com.qq.e.comm.plugin.model.InterstitialFSADData;

public class RewardUtil {
    public static String formatTransId(String transId) {
        return transId.trim();
    }

    public static void reportReward(InterstitialFSADData adData, String extra, String rewardParams) {
        Log.i("RewardUtil", "reward pos=" + adData.getPosId() + " trace=" + adData.getTraceId() + " extra=" + extra + " params=" + rewardParams);
    }
}
