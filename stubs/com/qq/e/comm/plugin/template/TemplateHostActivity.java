/**
 * Plain stand-in for the ad SDK's full-screen host activity (Landscape: its landscape form). When
 * created it plays the ad in its "admodel" extra through at once, publishing on TemplateEventHub
 * for that ad's trace id: 10001 (shown), 10002 (exposed), 10012 (video complete), 10014 (rewarded,
 * a RewardEvent with a new trans id and the ad's extra params), 10004 (closed); then it finishes.
 */
package com.qq.e.comm.plugin.template;

import android.app.Activity;
import android.os.Bundle;

import com.qq.e.comm.plugin.model.InterstitialFSADData;

import java.util.UUID;

public class TemplateHostActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InterstitialFSADData ad = (InterstitialFSADData) getIntent().getSerializableExtra("admodel");
        TemplateEventHub hub = TemplateEventHub.getInstance();
        String traceId = ad.getTraceId();
        hub.publish(traceId, 10001, null);
        hub.publish(traceId, 10002, null);
        hub.publish(traceId, 10012, null);
        hub.publish(traceId, 10014, new TemplateEventHub.RewardEvent(UUID.randomUUID().toString(), ad.getExtraParams()));
        hub.publish(traceId, 10004, null);
        finish();
    }

    public static class Landscape extends TemplateHostActivity {
    }
}
