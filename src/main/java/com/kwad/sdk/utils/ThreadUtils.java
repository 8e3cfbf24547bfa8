package com.kwad.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
    /**
     * One daemon worker, so tasks run in the order they are handed in.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "sdk-worker");
        // A daemon thread, so queued tasks do not keep the JVM alive and may never run at exit.
        thread.setDaemon(true);
        return thread;
    });

    /**
     * A slow task delays every task queued after it.
     */
    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
