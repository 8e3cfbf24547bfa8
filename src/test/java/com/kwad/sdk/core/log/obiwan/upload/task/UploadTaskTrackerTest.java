/*
 * Tests the UploadTaskTracker singleton, which keeps UploadTask objects by id: mark methods stamp
 * times into a task's report, results are logged later as JSON under the "obiwan" tag, and file
 * sizes are summed into the task. Since the singleton outlives each test, @Before empties its task
 * map and puts a fresh task under "t".
 */
package com.kwad.sdk.core.log.obiwan.upload.task;

import static org.junit.Assert.*;

import android.os.SystemClock;

import com.kwad.sdk.core.log.obiwan.upload.model.UploadInfo;
import com.kwad.sdk.utils.ThreadUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class UploadTaskTrackerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    final UploadTaskTracker tracker = UploadTaskTracker.getInstance();
    final UploadTask task = new UploadTask();

    @Before
    public void addTask() {
        tracker.tasks.clear();
        tracker.tasks.put("t", task);
    }

    static void idle() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ThreadUtils.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    static JSONObject lastReport() throws Exception {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("obiwan");
        // The newest log line is taken; its JSON begins at the first brace after the
        // "obiwan_task_upload_cost: " prefix.
        String msg = logs.get(logs.size() - 1).msg;
        assertTrue(msg.startsWith("obiwan_task_upload_cost: {"));
        return new JSONObject(msg.substring(msg.indexOf('{')));
    }

    static File file(File dir, String name, int size) throws Exception {
        return Files.write(new File(dir, name).toPath(), new byte[size]).toFile();
    }

    @Test
    public void marksTimes() throws Exception {
        List<Consumer<String>> marks = List.of(tracker::markQueued, tracker::markStarted,
                tracker::markRetried, tracker::markFinished, tracker::markCompleted);
        for (Consumer<String> mark : marks) {
            mark.accept("t");
            // Under Robolectric SystemClock.sleep advances the simulated clock by exactly 1 ms, so
            // mark i lands i ms after the first, which the loop below checks.
            SystemClock.sleep(1);
        }
        JSONObject r = new JSONObject(task.getReport());
        String[] keys = {"queuedTime", "startTime", "retryTime", "finishTime", "completeTime"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(r.getLong(keys[0]) + i, r.getLong(keys[i]));
        }
    }

    @Test
    public void resultsAreReported() throws Exception {
        tracker.recordResult("t", 7, "boom");
        // The report is produced on a ThreadUtils thread, so the test waits for queued background
        // work before reading the log.
        idle();
        JSONObject r = lastReport();
        assertEquals(7, r.getInt("errorCode"));
        assertEquals("boom", r.getString("errorMessage"));
        assertFalse(r.getBoolean("success"));
        // A later result model puts its own code into a new report.
        tracker.recordResultModel("t", new UploadInfo(8, "late"));
        idle();
        assertEquals(8, lastReport().getInt("errorCode"));
    }

    @Test
    public void recordsFileSizesSkippingUnreadableOnes() throws Exception {
        File dir = tmp.newFolder("d");
        // a is 3 readable bytes, e an empty folder, s a folder holding c of 5 bytes, and b 7 bytes
        // that report canRead false.
        File[] files = {file(dir, "a", 3), tmp.newFolder("d", "e"), tmp.newFolder("d", "s"),
                new File(file(dir, "b", 7).getPath()) {
                    @Override public boolean canRead() { return false; }
                }};
        file(files[2], "c", 5);
        // The root returns the array above instead of its real listing, so the unreadable copy of
        // b is what gets visited.
        File root = new File(dir.getPath()) {
            @Override public File[] listFiles() { return files; }
        };
        tracker.recordFileSizes("t", root, file(tmp.getRoot(), "t.tgz", 4));
        idle();
        // Three files are counted (a, c, b) but only a and c are readable: 3 + 5 = 8 bytes, and
        // the 4-byte archive gives 4 / 8 = 0.5.
        assertEquals(3, task.totalFileCount);
        assertEquals(8, task.readableSize);
        assertEquals(4, task.compressedSize);
        assertEquals(0.5f, task.compressionRatio, 0f);
    }

    @Test
    public void unknownIdsAndMissingPathsChangeNothing() throws Exception {
        assertNull(tracker.getTask(null));
        assertNull(tracker.getTask(""));
        // Null, empty and unknown ids are ignored, and a missing directory records no sizes, so
        // nothing is logged and compressedSize stays 0.
        tracker.recordResult(null, 1, "x");
        tracker.recordResult("", 1, "x");
        tracker.recordResult("u", 1, "x");
        tracker.recordFileSizes("t", new File(tmp.getRoot(), "missing"), tmp.getRoot());
        idle();
        assertTrue(ShadowLog.getLogsForTag("obiwan").isEmpty());
        assertEquals(0, task.compressedSize);
    }
}
