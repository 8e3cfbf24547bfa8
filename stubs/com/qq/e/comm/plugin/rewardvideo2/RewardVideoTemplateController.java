/** Plain stand-in for the ad SDK's reward video template controller; emits as TemplateAdController. */
package com.qq.e.comm.plugin.rewardvideo2;

import android.content.Context;

import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.templatead.TemplateAdController;

public class RewardVideoTemplateController extends TemplateAdController {
    public RewardVideoTemplateController(Context context, String appId, String posId, ADListener adListener) {
        super(context, appId, posId, adListener);
    }
}
