/*
 * Exercises a memory-mapped log buffer and the log cache built on it, all inside a temporary
 * folder. A buffer hands its contents to onBufferFull when a record no longer fits, and a record
 * larger than its space to onOverflow; both are recorded as strings in calls, in callback order.
 * Constructing a cache recovers bytes left in main.mmap into an existing .log file, and records
 * reach disk only once LogSwitch.config is set. The @After method puts back the static switches
 * the tests change, since they outlive each test.
 */
package com.kwad.sdk.core.log.obiwan.kwai;

import static org.junit.Assert.*;

import com.kwad.sdk.core.log.obiwan.LogRecord;
import com.kwad.sdk.core.log.obiwan.LogSwitch;
import com.kwad.sdk.utils.ThreadUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MmapLogCacheTest {
    /**
     * Length of main.mmap that the cache accepts as holding leftover data; a file of SIZE + 1
     * bytes is ignored in leftoverNeedsLogFileAndValidHeader.
     */
    static final int SIZE = 160 * 1024;
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    final CacheConfig config = new CacheConfig();
    final List<String> calls = new ArrayList<>();
    final MmapLogBuffer.FlushCallback callback = new MmapLogBuffer.FlushCallback() {
        public void onBufferFull(RecordMeta m, BufferPool.PoolEntry e) {
            // A flush with metadata is recorded as "duration,sequence:text", one without as
            // "-:text".
            calls.add((m == null ? "-" : m.duration + "," + m.sequence) + ":" + text(e));
        }

        public void onOverflow(byte[] data) {
            calls.add("over:" + new String(data));
        }
    };

    static String text(BufferPool.PoolEntry e) { return new String(e.data, 0, e.length); }

    MmapLogBuffer buffer(int capacity, String... writes) {
        MmapLogBuffer b = new MmapLogBuffer(capacity, file("b.mmap").getPath(), callback, false);
        // The third argument is 1, 31, 61, 91 for successive writes, so adjacent writes are 30
        // apart, the duration the first flush reports.
        for (int i = 0; i < writes.length; i++) b.write(writes[i].getBytes(), writes[i].length(), 30 * i + 1);
        return b;
    }

    MmapLogCache cache() { return new MmapLogCache(config, new CacheParams(tmp.getRoot().getPath(), "main")); }

    File file(String name) { return new File(tmp.getRoot(), name); }

    File put(String name, String text) throws Exception {
        return Files.writeString(file(name).toPath(), text).toFile();
    }

    String read(File f) throws Exception { return Files.readString(f.toPath()); }

    void mmap(int size, int header) throws Exception {
        // The file holds a big-endian int header, then the byte 'c', then zeros up to size; header
        // 1 thus marks one pending byte, the 'c'.
        Files.write(file("main.mmap").toPath(), ByteBuffer.allocate(size).putInt(header).put((byte) 'c').array());
    }

    @After
    public void reset() {
        MmapLogBuffer.enabled = true;
        LogSwitch.config = null;
        LogSwitch.deleteCacheOnInit = false;
    }

    @Test
    public void fullBufferGoesToCallbackAndLargerRecordOverflows() throws Exception {
        put("b.mmap", "wrong size");
        // 12 bytes fit after the 4-byte header.
        MmapLogBuffer b = buffer(16, "abcdefgh", "ijklmnop", "0123456789abc", "0123456789ab");
        // The 10-byte file has been resized to the requested capacity.
        assertEquals(16, file("b.mmap").length());
        // Trace: "abcdefgh" fits; "ijklmnop" would make 16, so "abcdefgh" is flushed with
        // metadata; the 13-byte record first flushes "ijklmnop" without metadata, then overflows;
        // the 12-byte record then exactly fills the emptied buffer.
        assertEquals(List.of("30,2:abcdefgh", "-:ijklmnop", "over:0123456789abc"), calls);
        assertEquals("0123456789ab", text(b.drain()));
        assertNull(b.drain());
    }

    @Test
    public void memoryFallbackHasNoHeader() {
        MmapLogBuffer.enabled = false;
        // Without mapping no header is kept, so all 12 bytes hold data: "0123456789ab" fills them
        // and "c" forces the flush, whose duration 30 is 31 minus 1.
        MmapLogBuffer b = buffer(12, "0123456789ab", "c");
        assertEquals(List.of("30,2:0123456789ab"), calls);
        assertEquals("c", text(b.drain()));
    }

    @Test
    public void leftoverIsRecoveredIntoNewestLog() throws Exception {
        put("1.log", "a");
        put("2.log", "b");
        put("3.txt", "");
        mmap(SIZE, 1);
        cache();
        assertEquals("a", read(file("1.log")));
        // The pending 'c' is appended to 2.log only; 1.log and the .txt file stay as they were,
        // and the header is zeroed after recovery.
        assertEquals("bc", read(file("2.log")));
        assertEquals(0, ByteBuffer.wrap(Files.readAllBytes(file("main.mmap").toPath())).getInt());
    }

    @Test
    public void leftoverNeedsLogFileAndValidHeader() throws Exception {
        mmap(SIZE, 1);
        cache();
        // With no .log file the leftover goes nowhere and no file is created beside main.mmap.
        assertArrayEquals(new String[] {"main.mmap"}, tmp.getRoot().list());
        put("1.log", "a");
        // Each case is rejected: a file one byte too long, header 0, a negative header, and header
        // SIZE - 3, which with the 4-byte header needs SIZE + 1 bytes.
        for (int[] c : new int[][] {{SIZE + 1, 1}, {SIZE, 0}, {SIZE, -1}, {SIZE, SIZE - 3}}) {
            mmap(c[0], c[1]);
            cache();
        }
        assertEquals("a", read(file("1.log")));
    }

    @Test
    public void loggedRecordsReachNewestLogFile() throws Exception {
        MmapLogCache cache = cache();
        String big = "x".repeat(SIZE);
        cache.log(new LogRecord(1, 4, "t", big)); // dropped: no config
        assertEquals(1, tmp.getRoot().list().length);
        LogSwitch.config = config;
        cache.log(new LogRecord(1, 4, "t", "first"));
        cache.log(new LogRecord(2, 4, "t", big));
        cache.log(new LogRecord(3, 5, "t", "left"));
        File[] logs = tmp.getRoot().listFiles((d, n) -> n.endsWith(".log"));
        assertEquals(1, logs.length);
        // Each record is written as "time level tag: message" plus a newline; "left" is still only
        // in the mapped buffer at this point.
        String text = "1 4 t: first\n2 4 t: " + big + "\n";
        assertEquals(text, read(logs[0]));
        // A new cache recovers "left" from main.mmap into the same file.
        cache();
        assertEquals(text + "3 5 t: left\n", read(logs[0]));
    }

    @Test
    public void cacheIsDeletedOnce() throws Exception {
        File log = put("1.log", "a");
        LogSwitch.deleteCacheOnInit = true;
        MmapLogCache cache = cache();
        idle();
        assertFalse(log.exists());
        put("1.log", "a");
        // A later scheduleDeleteCache on the same cache leaves the recreated 1.log in place.
        cache.scheduleDeleteCache();
        idle();
        assertTrue(log.exists());
    }

    static void idle() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // Queues a countdown on ThreadUtils and waits up to 5 seconds for it to run, so background
        // work queued earlier has had its turn.
        ThreadUtils.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}
