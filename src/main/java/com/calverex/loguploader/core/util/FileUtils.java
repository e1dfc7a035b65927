package com.calverex.loguploader.core.util;

import android.content.Context;

import androidx.annotation.Keep;

import java.io.File;

/**
 * Directories of the log files: the log root (main and logcat logs below it), the files waiting
 * for upload and the files to be removed.
 */
@Keep
public final class FileUtils {

    private static final String LOG_ROOT = "dotdog";

    public static String getLogRootDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + LOG_ROOT;
    }

    public static String getUploadLogDir(Context context) {
        return mkdirs(getLogRootDir(context) + File.separator + "upload");
    }

    public static String getRemoveLogDir(Context context) {
        return mkdirs(getLogRootDir(context) + File.separator + "remove");
    }

    private static String mkdirs(String path) {
        new File(path).mkdirs();
        return path;
    }
}
