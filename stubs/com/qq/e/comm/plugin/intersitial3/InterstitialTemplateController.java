/** Plain stand-in for the ad SDK's interstitial template controller; emits as TemplateAdController. */
package com.qq.e.comm.plugin.intersitial3;

import android.content.Context;

import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.templatead.TemplateAdController;

public class InterstitialTemplateController extends TemplateAdController {
    public InterstitialTemplateController(Context context, String appId, String posId, ADListener adListener) {
        super(context, appId, posId, adListener);
    }
}
