package com.calverex.smart.base.utils;

import android.content.Context;

import java.io.File;

/** The app's cache folders (external where there is one, else internal) and the size of a file or folder. */
public class ThingPathUtils {

    private ThingPathUtils() {
    }

    /** The cache folder, or its sub-folder [name] (made if missing) when a name is given. */
    public static File getDiskCacheDir(Context context, String name) {
        File cache = context.getExternalCacheDir();
        if (cache == null) {
            cache = context.getCacheDir();
        }
        if (name == null || name.isEmpty()) {
            return cache;
        }
        File dir = new File(cache, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The same as {@link #getDiskCacheDir}. */
    public static File getCacheDir(Context context, String name) {
        return getDiskCacheDir(context, name);
    }

    public static File getExternalCacheDirectory(Context context, String name) {
        return getDiskCacheDir(context, name);
    }

    /** The bytes that a file, or a folder with all it holds, takes. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }
}
