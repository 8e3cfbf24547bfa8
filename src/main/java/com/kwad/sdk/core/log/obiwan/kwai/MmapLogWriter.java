package com.kwad.sdk.core.log.obiwan.kwai;

import android.util.Log;

import com.kwad.sdk.core.log.obiwan.LogRecord;
import com.kwad.sdk.crash.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Formats records into an mmap buffer; whatever the buffer flushes or cannot hold is appended to
 * "name_millis.log" in the log dir, so the newest writer's file sorts last.
 */
public final class MmapLogWriter implements MmapLogBuffer.FlushCallback {
    private final MmapLogBuffer buffer;
    private final File logFile;

    public MmapLogWriter(CacheConfig config, CacheParams params, String mmapPath, int size) {
        File logDir = new File(params.getLogDir());
        // The result of mkdirs is ignored. If the directory cannot be made, every later append
        // fails and is only logged.
        logDir.mkdirs();
        // The file name is fixed at construction, as main_<millis>.log, so every append from this
        // writer goes to that one file.
        logFile = new File(logDir, params.getFileInfo().name + "_" + System.currentTimeMillis() + ".log");
        buffer = new MmapLogBuffer(size, mmapPath, this, false);
    }

    public void append(LogRecord record) {
        // Each record becomes one UTF-8 line of time, level, tag and message. A message that holds
        // newlines spans several lines.
        byte[] line = (record.time + " " + record.level + " " + record.tag + ": " + record.message + "\n")
                .getBytes(StandardCharsets.UTF_8);
        buffer.write(line, line.length, record.time);
    }

    @Override
    public void onBufferFull(RecordMeta record, BufferPool.PoolEntry entry) {
        // record is null when the buffer is emptied ahead of an overflowing write.
        appendToLog(entry.data, entry.length);
    }

    @Override
    public void onOverflow(byte[] data) {
        appendToLog(data, data.length);
    }

    /**
     * Synchronized, so flush and overflow appends from different threads cannot interleave. On an
     * I/O error the data is lost and only logged.
     */
    private synchronized void appendToLog(byte[] data, int length) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(logFile, true);
            fos.write(data, 0, length);
        } catch (IOException e) {
            Log.e("obiwan", "append log failed", e);
        } finally {
            IoUtils.closeQuietly(fos);
        }
    }
}
