package com.kwad.sdk.core.log.obiwan;

/**
 * One log line: time (ms), level (android.util.Log priority), tag and message.
 */
public final class LogRecord {
    public final long time;
    public final int level;
    public final String tag;
    public final String message;

    /**
     * No argument is checked; a null tag or message is printed as "null" when MmapLogWriter
     * formats the line.
     */
    public LogRecord(long time, int level, String tag, String message) {
        this.time = time;
        this.level = level;
        this.tag = tag;
        this.message = message;
    }
}
