package com.calverex.smart.utils;

import java.io.File;

/** File helpers under the short names their callers use. */
public final class FileUtil {

    private FileUtil() {
    }

    /** Deletes a file, or a folder with all it holds; true when nothing is left of it. */
    public static boolean d(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                d(child);
            }
        }
        return file.delete();
    }
}
