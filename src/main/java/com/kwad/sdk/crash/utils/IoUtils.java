package com.kwad.sdk.crash.utils;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    /**
     * Closes the given stream or file, ignoring null and any error.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Only IOException is swallowed; a runtime exception from close still propagates.
            closeable.close();
        } catch (IOException e) {
            // ignore.
        }
    }
}
