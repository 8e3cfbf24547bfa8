/**
 * Plain stand-in for the ad SDK's template ad controller. It keeps the model it loads and emits to
 * its listener, on the main looper: loadAdData: 100 (loaded); show: 103 (exposed), 104 (rewarded,
 * one String trans id), 106 (closed).
 */
package com.qq.e.comm.plugin.templatead;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.model.ExpressRewardVideoAdDataModel;

import java.util.UUID;

public class TemplateAdController {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ADListener adListener;
    private ExpressRewardVideoAdDataModel dataModel;

    public TemplateAdController(Context context, String appId, String posId, ADListener adListener) {
        this.adListener = adListener;
    }

    public void loadAdData(ExpressRewardVideoAdDataModel dataModel) {
        this.dataModel = dataModel;
        emit(new ADEvent(100));
    }

    public void show(Activity activity, boolean template) {
        emit(new ADEvent(103), new ADEvent(104, new Object[]{UUID.randomUUID().toString()}), new ADEvent(106));
    }

    private void emit(ADEvent... events) {
        main.post(() -> {
            for (ADEvent event : events) {
                adListener.onADEvent(event);
            }
        });
    }

    public ADListener getAdListener() {
        return adListener;
    }

    public ExpressRewardVideoAdDataModel getDataModel() {
        return dataModel;
    }
}
