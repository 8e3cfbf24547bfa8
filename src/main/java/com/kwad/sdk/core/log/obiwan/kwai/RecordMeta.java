package com.kwad.sdk.core.log.obiwan.kwai;

/**
 * Describes a full buffer handed to the callback: its first timestamp, the time it covered and
 * the number of writes.
 */
public final class RecordMeta {
    /**
     * Plain mutable fields, all 0 until set.
     */
    public long firstTimestamp;
    public long duration;
    public long sequence;
}
