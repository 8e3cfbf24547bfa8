package com.kwad.sdk.core.log.obiwan.stats;

import android.util.Log;

/**
 * Reports errors and events through android.util.Log under the tag "obiwan".
 */
public final class StatsReporter {
    /**
     * Created eagerly and stateless. Both methods only write to logcat.
     */
    private static final StatsReporter INSTANCE = new StatsReporter();

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public void reportError(String message) {
        Log.e("obiwan", "error: " + message);
    }

    public void reportEvent(String key, String value) {
        Log.i("obiwan", key + ": " + value);
    }
}
