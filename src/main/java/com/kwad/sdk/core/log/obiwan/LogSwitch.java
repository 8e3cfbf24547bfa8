package com.kwad.sdk.core.log.obiwan;

import com.kwad.sdk.core.log.obiwan.kwai.CacheConfig;

/**
 * Process-wide switches held in plain statics, with no synchronisation between the threads that
 * set and read them.
 */
public final class LogSwitch {
    /**
     * A new cache schedules deletion of the log file it found when this is true.
     */
    public static boolean deleteCacheOnInit = false;
    /**
     * The global config; records are dropped while it is null.
     */
    public static CacheConfig config;
}
