package com.kwad.sdk.core.log.obiwan.kwai;

/**
 * Where a cache keeps its files: the log directory and the name of its mmap file.
 */
public final class CacheParams {
    public static final class FileInfo {
        public final String name;

        FileInfo(String name) {
            this.name = name;
        }
    }

    private final String logDir;
    private final FileInfo fileInfo;

    /**
     * name gives both the mmap file name and the prefix of the writer's .log file. Neither
     * argument is checked for null.
     */
    public CacheParams(String logDir, String name) {
        this.logDir = logDir;
        this.fileInfo = new FileInfo(name);
    }

    public String getLogDir() {
        return logDir;
    }

    public FileInfo getFileInfo() {
        return fileInfo;
    }
}
