/*
 * Takes log records one by one and can schedule cache deletion.
 */
package com.kwad.sdk.core.log.obiwan;

public interface LogSink {
    void log(LogRecord record);

    void scheduleDeleteCache();
}
