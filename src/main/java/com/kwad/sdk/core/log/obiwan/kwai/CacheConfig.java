package com.kwad.sdk.core.log.obiwan.kwai;

/**
 * largeBuffer defaults to false, so a freshly built config selects the 160 KB buffer.
 */
public final class CacheConfig {
    /**
     * Selects the 500 KB buffer instead of the 160 KB one.
     */
    public boolean largeBuffer;
}
