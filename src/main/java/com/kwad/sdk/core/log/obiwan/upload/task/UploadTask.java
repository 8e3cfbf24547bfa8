package com.kwad.sdk.core.log.obiwan.upload.task;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Figures of one upload: its times (elapsed realtime, ms), result and file sizes.
 */
public final class UploadTask {
    /**
     * Each time stays 0 until its setter runs, and 0 is written out as it stands.
     */
    private long queuedTime;
    private long startTime;
    private long retryTime;
    private long finishTime;
    private long completeTime;
    private boolean success;
    public int errorCode;
    public String errorMessage;
    public long totalFileCount;
    public long readableSize;
    public long compressedSize;
    public float compressionRatio;

    public void setQueuedTime(long queuedTime) {
        this.queuedTime = queuedTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setRetryTime(long retryTime) {
        this.retryTime = retryTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * The figures as JSON text; a ratio JSON cannot hold (no readable bytes) is left out.
     */
    public String getReport() {
        JSONObject json = new JSONObject();
        try {
            // A null errorMessage removes the key in JSONObject.put, so such a report has no
            // errorMessage at all.
            json.put("queuedTime", queuedTime).put("startTime", startTime).put("retryTime", retryTime)
                    .put("finishTime", finishTime).put("completeTime", completeTime)
                    .put("success", success).put("errorCode", errorCode).put("errorMessage", errorMessage)
                    .put("totalFileCount", totalFileCount).put("readableSize", readableSize)
                    .put("compressedSize", compressedSize);
            // compressionRatio stays 0 unless it is set, and 0 is finite, so it is written.
            if (Float.isFinite(compressionRatio)) {
                json.put("compressionRatio", compressionRatio);
            }
        } catch (JSONException e) {
            // Only non-finite numbers throw, and the ratio is checked above.
        }
        return json.toString();
    }
}
