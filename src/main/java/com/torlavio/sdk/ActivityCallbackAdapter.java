package com.torlavio.sdk;

import android.content.Intent;

/**
 * Receives the game activity's lifecycle through MARSDK; override what is needed.
 */
public class ActivityCallbackAdapter {

    public void onCreate() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Called after the activity's own handling, with the arguments passed through unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
