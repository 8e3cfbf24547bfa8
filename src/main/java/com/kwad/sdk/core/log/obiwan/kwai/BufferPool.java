package com.kwad.sdk.core.log.obiwan.kwai;

/**
 * Hands out entries able to hold a whole buffer of the given capacity.
 */
public final class BufferPool {
    public static final class PoolEntry {
        public final byte[] data;
        public int length;

        PoolEntry(int capacity) {
            data = new byte[capacity];
        }
    }

    private final int capacity; // Immutable.

    public BufferPool(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Never reuses an entry: each call allocates a fresh zeroed array of the full capacity, with
     * length 0.
     */
    public PoolEntry obtain() {
        return new PoolEntry(capacity);
    }
}
