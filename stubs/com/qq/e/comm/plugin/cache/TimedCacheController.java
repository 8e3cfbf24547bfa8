/** Plain stand-in for the ad SDK's timed ad cache: logs (tag TimedCacheController) exposure and close. */
package com.qq.e.comm.plugin.cache;

import android.util.Log;

public class TimedCacheController {
    public void onAdExposed() {
        Log.i("TimedCacheController", "exposed");
    }

    public void onAdClosed() {
        Log.i("TimedCacheController", "closed");
    }
}
