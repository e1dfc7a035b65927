package com.calverex.stencil.utils;

import android.content.Context;
import android.os.Environment;

import com.calverex.smart.api.MicroContext;

import java.io.File;

/**
 * Folders the app writes to, each ending with a separator: its own files (kept), its cache (which
 * may be cleared), and the phone's shared photo and video folders.
 */
public class StorageUtil {

    public static String getStoragePath() {
        Context context = MicroContext.getApplication();
        File dir = context.getExternalFilesDir(null);
        return withSeparator(dir != null ? dir : context.getFilesDir());
    }

    public static String getTuyaDeletableCacheDirectory() {
        Context context = MicroContext.getApplication();
        File dir = context.getExternalCacheDir();
        return withSeparator(dir != null ? dir : context.getCacheDir());
    }

    public static String getSystemAblumPath() {
        return withSeparator(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"));
    }

    public static String getSystemVedioPath() {
        return withSeparator(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES));
    }

    private static String withSeparator(File dir) {
        return dir.getAbsolutePath() + File.separator;
    }
}
