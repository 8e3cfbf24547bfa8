/*
 * Passes the activity's creation, pause, resume and activity results to the MARSDK singleton, each
 * after the superclass call. MARSDK hands the last three to any registered activity callback.
 */
package com.torlavio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The game activity: gives MARSDK the activity and forwards its lifecycle.
 */
public class MarMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until this runs, MARSDK.getContext() returns null, so login and plug-ins cannot get the
        // activity.
        MARSDK.getInstance().init(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MARSDK.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MARSDK.getInstance().onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MARSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
