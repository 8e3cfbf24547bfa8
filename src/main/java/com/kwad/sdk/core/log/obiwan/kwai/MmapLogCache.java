/*
 * A log sink that, on construction, appends any bytes left in the previous run's mmap file to the
 * last .log file in the log directory, then creates an MmapLogWriter on that same mmap path. log
 * forwards each record to the writer. scheduleDeleteCache removes the .log file found at
 * construction on a background thread. It does so at most once per instance.
 */
package com.kwad.sdk.core.log.obiwan.kwai;

import android.support.annotation.WorkerThread;

import com.kwad.sdk.core.log.obiwan.LogRecord;
import com.kwad.sdk.core.log.obiwan.LogSink;
import com.kwad.sdk.core.log.obiwan.LogSwitch;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.utils.FileUtils;
import com.kwad.sdk.utils.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("all")
public final class MmapLogCache implements LogSink {
    public MmapLogWriter writer;
    private File cacheFile = null;
    private boolean cleanupScheduled = false;

    /**
     * For example log dir "/logs" and name "app" give "/logs/app.mmap".
     */
    private static String buildMmapPath(String cachePath, String subPath) {
        return cachePath + File.separator + subPath + ".mmap";
    }

    @Override
    @WorkerThread
    public synchronized void scheduleDeleteCache() {
        // The flag is set under the instance lock and never cleared, so only the first call queues
        // a deletion.
        if (cleanupScheduled) {
            return;
        }
        cleanupScheduled = true;
        ThreadUtils.execute(new Runnable() {
                          @Override
                          public void run() {
                              if (cacheFile != null && cacheFile.exists()) {
                                  FileUtils.deleteFile(cacheFile);
                              }
                          }
                      }
        );
    }

    /**
     * Returns the last ".log" file in pathname sort order, or null when the directory is missing,
     * empty or has no such file.
     */
    private static File findLatestLogFile(String logDirPath) {
        File logDir = new File(logDirPath);
        if (!logDir.exists() || !logDir.isDirectory()) {
            return null;
        }
        List<File> files = new ArrayList();
        File[] logFiles = logDir.listFiles();
        if (logFiles == null || logFiles.length == 0) {
            return null;
        }
        // 1. 遍历文件夹的每个文件, 如果以".log" 结尾, 加到一个数组
        for (File logFile : logFiles) {
            if (logFile.getName().endsWith(".log")) {
                files.add(logFile);
            }
        }
        // 2. 如果数组为空, 结束, 没有符合条件的找到
        if (files.isEmpty()) {
            return null;
        }
        // 3. 以文件名进行升序排序
        Collections.sort(files);
        // 4. 找到排序后的数组（升序）最后一个
        return files.get(files.size() - 1);
    }

    /**
     * Reads the 4-byte length header and that many payload bytes. It rejects lengths of zero or
     * less and lengths larger than the file minus its header. It then writes 0 back into the
     * header so the same bytes are not recovered twice. Any IOException yields null.
     */
    private static byte[] readMmapPayload(File mmapFile) {
        RandomAccessFile raf = null;
        final long fileLen = mmapFile.length();
        try {
            raf = new RandomAccessFile(mmapFile, "rw");
            FileChannel fc = raf.getChannel();
            ByteBuffer buffer = fc.map(FileChannel.MapMode.READ_WRITE, 0, fileLen);
            int len = buffer.getInt();
            if (len > fileLen - 4 || len <= 0) return null;
            byte[] payload = new byte[len];
            buffer.get(payload, 0, len);
            // clear() moves the position back to 0 so putInt overwrites the header rather than the
            // payload.
            buffer.clear();
            buffer.putInt(0);
            return payload;
        } catch (IOException e) {
            // do nothing.
        } finally {
            IoUtils.closeQuietly(raf);
        }
        return null;
    }

    public MmapLogCache(CacheConfig config, CacheParams params) {
        boolean hasCache = false;
        this.cacheFile = findLatestLogFile(params.getLogDir());
        if (cacheFile != null && cacheFile.exists() && cacheFile.canWrite()) {
            hasCache = true;
        }

        String mmapFilePath = buildMmapPath(params.getLogDir(), params.getFileInfo().name);
        // largeBuffer gives 512000 bytes, otherwise 163840; the buffer size equals the file size
        // in both cases.
        int mmapFileSize = config.largeBuffer ? 500 * 1024 : 160 * 1024;
        int mmapBufferSize = config.largeBuffer ? 500 * 1024 : mmapFileSize;

        if (hasCache) {
            // Try to recover.
            FileOutputStream fos = null;
            File file = new File(mmapFilePath);
            // A file of any other size is skipped, since MmapLogBuffer deletes and recreates files
            // whose length differs from its capacity.
            if (file.exists() && (file.length() == mmapFileSize)) {
                byte[] payload = readMmapPayload(file);
                if (payload != null) {
                    try {
                        // Opened in append mode so the recovered bytes follow the existing log
                        // content.
                        fos = new FileOutputStream(cacheFile, true);
                        fos.write(payload, 0, payload.length);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        IoUtils.closeQuietly(fos);
                    }
                }
            }
        }

        // Created only after recovery has read the payload and zeroed its header.
        writer = new MmapLogWriter(config, params, mmapFilePath, mmapBufferSize);

        if (LogSwitch.deleteCacheOnInit) {
            scheduleDeleteCache();
        }
    }

    @Override
    public void log(LogRecord record) {
        // Records are dropped while no global LogSwitch config has been set.
        if (record == null || LogSwitch.config == null)
            return;
        writer.append(record);
    }

}
