/*
 * Collects log bytes in a fixed-size buffer that is memory-mapped onto a file when possible, so
 * unflushed bytes stay on disk, and falls back to a direct in-memory buffer otherwise. While
 * mapped (valid is true), the first 4 bytes hold an int count of the payload bytes, which
 * updateHeader rewrites after every put. write appends under the object lock. When the bytes do
 * not fit, drainBuffer copies the current contents into a pool entry and resets the buffer, and
 * the entry goes to FlushCallback.onBufferFull with a RecordMeta. Data larger than even an empty
 * buffer goes to onOverflow. drain hands pending bytes out on demand.
 */
package com.kwad.sdk.core.log.obiwan.kwai;

import android.support.annotation.NonNull;
import android.util.Log;

import com.kwad.sdk.core.log.obiwan.stats.StatsReporter;
import com.kwad.sdk.crash.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class MmapLogBuffer {
    interface FlushCallback {
        void onBufferFull(RecordMeta record, BufferPool.PoolEntry entry);

        void onOverflow(byte[] data);
    }

    private final int capacity; // Immutable.
    /**
     * True only while the buffer is file-mapped; when false, no 4-byte length header is written or
     * skipped.
     */
    private volatile boolean valid = true;
    private final FlushCallback callback; // Immutable.
    private final BufferPool pool; // Immutable.

    private ByteBuffer buffer; // Instantiate at runtime.
    /**
     * Payload bytes written since the last reset, not counting the header; volatile so drain can
     * test it before taking the lock.
     */
    private volatile int writePosition;

    /**
     * Timestamp of the first write since the last reset; 0 means nothing has been written yet.
     */
    private long firstTimestamp = 0;
    private long sequence = 0;
    FallbackBuffer fallbackBuffer;

    private File file = null;

    public MmapLogBuffer(int capacity, String path, @NonNull FlushCallback callback, boolean noFallbackBuffer) {
        this.capacity = capacity;
        constructFileLocked(path);
        // The do/while(false) lets each failure break out past the remaining mapping steps while
        // still reaching the callback and pool setup below.
        do {
            if (file == null || !enabled) {
                valid = false;
                fallbackToMemory(capacity, "Create MMAP File failed");
                break;
            }
            RandomAccessFile accessFile = null;
            FileChannel fileChannel = null;
            try {
                accessFile = new RandomAccessFile(file, "rw");
                fileChannel = accessFile.getChannel();
            } catch (IOException e) {
                valid = false;
                fallbackToMemory(capacity, e.getMessage());
                Log.e("obiwan", "create accessFile Failed", e);
                break;
            }
            try {
                // 首先尝试 mmap，如果失败则用内存 buffer 代替.
                buffer = fileChannel.map(FileChannel.MapMode.READ_WRITE, 0, capacity);
                writePosition = 0;
                updateHeader(0);
                buffer.position(writePosition + 4);
            } catch (IOException e) {
                valid = false;
                fallbackToMemory(capacity, e.getMessage());
                Log.e("obiwan", "map Failed", e);
            } finally {
                // The mapping stays valid once the file is closed.
                IoUtils.closeQuietly(accessFile);
            }
        } while (false);
        this.callback = callback;
        if (!noFallbackBuffer) {
            fallbackBuffer = new FallbackBuffer();
        }
        pool = new BufferPool(capacity);
    }

    private void constructFileLocked(String path) {
        if (file == null) {
            file = new File(path);
            // Reads as (exists and wrong size) or unwritable or unreadable, so a leftover file of
            // 100 KB with capacity 160 KB is deleted and recreated empty.
            if (file.exists() && file.length() != capacity || !file.canWrite() || !file.canRead()) {
                file.delete();
            }
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    file = null;
                    Log.e("obiwan", "Create MMAP File A fail: ", e);
                }
            }
        }
    }

    /**
     * Adds byteCount to writePosition and, when mapped, stores the total at offset 0 without
     * disturbing the write position; called with 0 just to write a zero header.
     */
    private void updateHeader(int byteCount) {
        writePosition += byteCount;
        if (!valid) {
            return;
        }
        int savePosition = buffer.position();
        buffer.position(0);
        buffer.putInt(writePosition);
        buffer.position(savePosition);
    }

    // For Write.
    private void fallbackToMemory(int capacity, String reason) {
        // 不 mmap的情况。
        buffer = ByteBuffer.allocateDirect(capacity);
        StatsReporter.getInstance().reportError(reason);
    }

    /**
     * The drained entry goes out first with null meta, then the raw bytes that could not fit.
     */
    private void deliverOverflow(BufferPool.PoolEntry oldEntryPoolEntry, byte[] rawData) {
        if (callback != null) {
            callback.onBufferFull(null, oldEntryPoolEntry);
            callback.onOverflow(rawData);
        }
    }

    /**
     * clear() sets position 0 and limit capacity; in mapped mode the zero header is rewritten and
     * writing resumes at offset 4.
     */
    private void resetBuffer() {
        // write position归零
        buffer.clear();
        writePosition = 0;
        if (valid) {
            buffer.putInt(0);
            buffer.position(4);
        }
        firstTimestamp = 0;
        sequence = 0;
    }

    /**
     * Caller must hold the lock. flip limits reads to what was written, e.g. 100 payload bytes in
     * mapped mode gives remaining 104, minus 4 gives 100 bytes copied from offset 4.
     */
    private BufferPool.PoolEntry drainBuffer() {
        buffer.flip();
        BufferPool.PoolEntry oldEntry = pool.obtain();
        oldEntry.length = buffer.remaining();
        if (valid) {
            // Skip the length header.
            buffer.position(4);
            oldEntry.length -= 4;
        }
        buffer.get(oldEntry.data, 0, oldEntry.length);
        resetBuffer();
        return oldEntry;
    }
    // Write End.

    public BufferPool getPool() {
        return pool;
    }

    /**
     * sequence counts writes since the last reset, including the one that triggers a drain, so
     * three stored writes plus a fourth that does not fit yield meta.sequence 4.
     */
    void write(byte[] data, int length, long timestamp) {
        long startTimestamp = firstTimestamp;
        long currentSequence;
        long duration;
        BufferPool.PoolEntry entry = null;
        boolean overflow = false;
        synchronized (this) {
            currentSequence = sequence += 1;
            if (firstTimestamp == 0) {
                firstTimestamp = timestamp; // Update first timestamp.
                startTimestamp = timestamp;
            }

            // If data cannot write into buffer, we should save the data which was already existed in
            // buffer by deliver it to callback, and then clean up the buffer
            if (buffer.remaining() < length) {
                entry = drainBuffer(); // Save exist data into callback by entry.
                // Time from the first write of the drained batch to the write that forced the
                // drain; -1 when no drain happened.
                duration = (timestamp - startTimestamp);
            } else {
                duration = -1;
            }

            // Write into buffer, or dump data directly to callback.
            if (buffer.remaining() < length) {
                overflow = true;
            } else {
                buffer.put(data, 0, length);
                updateHeader(length);
            }
        }
        // Callbacks run outside the lock, so receivers never hold the buffer's monitor.
        if (overflow) {
            deliverOverflow(entry, data);
        } else if (callback != null) {
            if (entry != null) {
                RecordMeta meta = new RecordMeta();
                meta.firstTimestamp = startTimestamp;
                meta.duration = duration;
                meta.sequence = currentSequence;
                callback.onBufferFull(meta, entry);
            }
        }
    }

    final BufferPool.PoolEntry drain() {
        BufferPool.PoolEntry oldPoolEntry;
        // Nothing written since the last reset returns null without locking or touching the pool.
        if (writePosition <= 0) {
            return null;
        }
        synchronized (this) {
            oldPoolEntry = drainBuffer();
        }
        return oldPoolEntry;
    }

    /**
     * When false, the constructor skips file mapping and uses the in-memory buffer.
     */
    public static boolean enabled = true;
}
