/*
 * Deletes a file, giving false for null or a failed delete.
 */
package com.kwad.sdk.utils;

import java.io.File;

public final class FileUtils {
    public static boolean deleteFile(File file) {
        return file != null && file.delete();
    }
}
