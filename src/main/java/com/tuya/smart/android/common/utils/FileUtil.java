package com.tuya.smart.android.common.utils;

import java.io.File;

/**
 * File helpers of the older SDK's common utils: existence check, rename and recursive delete.
 */
public class FileUtil {

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Renames (moves) the file at from to to; false when it is missing or the rename fails.
     */
    public static boolean renameFilePath(String from, String to) {
        if (from == null || to == null) {
            return false;
        }
        File file = new File(from);
        return file.exists() && file.renameTo(new File(to));
    }

    /**
     * Deletes a file, or a directory with all it holds; true when nothing is left at the path.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
