/*
 * A single process-wide registry of UploadTask objects keyed by unique id. Its methods stamp
 * SystemClock.elapsedRealtime milestones (queued, started, retried, finished, completed), fill in
 * size statistics and report a result event. Size scans and result reporting run on a ThreadUtils
 * background thread, while timestamps are set on the caller's thread. An empty id or an id not in
 * tasks makes each method return without effect.
 */
package com.kwad.sdk.core.log.obiwan.upload.task;

import android.os.SystemClock;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import com.kwad.sdk.core.log.obiwan.stats.StatsReporter;
import com.kwad.sdk.core.log.obiwan.upload.model.UploadInfo;
import com.kwad.sdk.utils.ThreadUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public final class UploadTaskTracker {

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates INSTANCE exactly once.
     */
    private static final class InstanceHolder {
        private static final UploadTaskTracker INSTANCE = new UploadTaskTracker();
    }

    public static UploadTaskTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Counts the files below the given path; a plain file counts as one.
     */
    static long countFiles(File file) {
        if (file ==null) {
            return 0;
        }
        long size = 0;

        if (!file.exists()) {
            return 0;
        }

        try {
            if (!file.isDirectory()) {
                return 1;
            }
            File[] list = file.listFiles();
            if (list == null || (list.length == 0)) {
                return 0;
            }
            for (File subFile: list) {
                size += countFiles(subFile);
            }
        } catch(Exception e)
        {
            return 0;
        }
        return size;
    }

    /**
     * Sums the byte length of all readable files below the given path.
     */
    static long computeReadableSize(File file) {
        if (file ==null) {
            return 0;
        }
        long size = 0;

        if (!file.exists()) {
            return 0;
        }

        if (!file.canRead()) {
            return 0;
        }

        try {
            if (!file.isDirectory()) {
                size += file.length();
                return size;
            }
            File[] list = file.listFiles();
            if (list == null || (list.length == 0)) {
                return 0;
            }
            for (File subFile: list) {
                size += computeReadableSize(subFile);
            }
        } catch(Exception e)
        {
            return 0;
        }
        return size;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    private UploadTask lookupTask(final String uniqueId) {
        try {
            return tasks.get(uniqueId);
        } catch (Exception e) {
            return null;
        }
    }

    public float sampleRate = 1.0f;
    public float reportRate = 1.0f;

    /**
     * Every lookup goes through this map by unique id; ids absent from it make all tracker methods
     * no-ops.
     */
    public ConcurrentHashMap<String, UploadTask> tasks = new ConcurrentHashMap<>();

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void markStarted(final String uniqueId) {
        UploadTask task = getTask(uniqueId);

        if (task == null) {
            return;
        }
        task.setStartTime(SystemClock.elapsedRealtime());
    }

    /**
     * Regardless of code, the task is marked unsuccessful and its error fields are set before its
     * report is sent as the "obiwan_task_upload_cost" event.
     */
    public void recordResult(final String uniqueId, final int code, final String msg) {
        if (TextUtils.isEmpty(uniqueId)) {
            return;
        }

        UploadTask task = lookupTask(uniqueId);
        if (task == null) {
            return;
        }

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                task.setSuccess(false);
                task.errorCode = code;
                task.errorMessage = msg;

                StatsReporter.getInstance().reportEvent("obiwan_task_upload_cost", task.getReport());
            }
        });
    }

    public void recordResultModel(final String uniqueId, UploadInfo info) {
        recordResult(uniqueId, info.getCode(), info.getMessage());
    }


    /**
     * Both directory scans and the ratio run on a background thread. A null endTarFile leaves
     * compressedSize at its previous value, so 2048 compressed bytes over 10240 readable bytes
     * give a ratio of 0.2.
     */
    public void recordFileSizes(final String uniqueId, final File readableDirectory, final File endTarFile) {
        UploadTask task = getTask(uniqueId);

        if (task == null) {
            return;
        }
        if (readableDirectory ==null) {
            return;
        }
        if (readableDirectory.length()==0) {
            return;
        }

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // 1. cal readable size
                long fullReadableSize = computeReadableSize(readableDirectory);
                // 2. cal file count
                long fileCount = countFiles(readableDirectory);
                // 4. 设置 readable size and file count
                task.totalFileCount = fileCount;
                task.readableSize = fullReadableSize;
                // 5. 设置 end tar.gz file size
                if (endTarFile !=null) {
                    task.compressedSize = endTarFile.length();
                }
                // 6. 压缩比 = 8 /10. = 0.8
                task.compressionRatio = (task.compressedSize * 1.0f)/fullReadableSize;
            }
        })  ;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void markFinished(final String uniqueId) {
        UploadTask task = getTask(uniqueId);

        if (task == null) {
            return;
        }
        task.setFinishTime(SystemClock.elapsedRealtime());
    }

    public void markQueued(final String uniqueId) {
        UploadTask task = getTask(uniqueId);

        if (task == null) {
            return;
        }
        task.setQueuedTime(SystemClock.elapsedRealtime());
    }


    public void markRetried(final String uniqueId) {
        UploadTask task = getTask(uniqueId);

        if (task == null) {
            return;
        }
        task.setRetryTime(SystemClock.elapsedRealtime());
    }

    public void markCompleted(final String uniqueId) {
        UploadTask task = getTask(uniqueId);

        if (task == null) {
            return;
        }
        task.setCompleteTime(SystemClock.elapsedRealtime());
    }

    /**
     * A null or empty id returns null before the map is consulted.
     */
    public UploadTask getTask(final String uniqueId) {

        if (TextUtils.isEmpty(uniqueId)) {
            return null;
        }
        return lookupTask(uniqueId);
    }
}
