package com.kwad.sdk.core.log.obiwan.upload.model;

/**
 * The result of an upload: a code and a message.
 */
public final class UploadInfo {
    private final int code;
    private final String message;

    /**
     * Immutable once built; message may be null.
     */
    public UploadInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
