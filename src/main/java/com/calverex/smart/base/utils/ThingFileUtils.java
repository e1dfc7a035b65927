package com.calverex.smart.base.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/** Files by path: whether they exist, their size, making and deleting them (a folder with what it holds). */
public class ThingFileUtils {

    private ThingFileUtils() {
    }

    /** The file at [path], or null for an empty path. */
    public static File getFileByPath(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    public static boolean isFileExists(String path) {
        File file = getFileByPath(path);
        return file != null && file.exists();
    }

    /** The same as {@link #isFileExists}. */
    public static boolean isFileExist(String path) {
        return isFileExists(path);
    }

    /** The same as {@link #isFileExists}. */
    public static boolean fileExists(String path) {
        return isFileExists(path);
    }

    public static boolean isDir(String path) {
        File file = getFileByPath(path);
        return file != null && file.isDirectory();
    }

    /** The file's length in bytes, or -1 when it is no file. */
    public static long getFileLength(String path) {
        File file = getFileByPath(path);
        return file != null && file.isFile() ? file.length() : -1;
    }

    /** The same as {@link #getFileLength}. */
    public static long getFileSize(String path) {
        return getFileLength(path);
    }

    /** True when [path] is a folder, made now if it wasn't there. */
    public static boolean createOrExistsDir(String path) {
        File dir = getFileByPath(path);
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /** True when [file] is a file, made now (with its folders) if it wasn't there. */
    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** The same as {@link #createOrExistsFile}. */
    public static boolean ensureFileExists(File file) {
        return createOrExistsFile(file);
    }

    public static boolean deleteFile(String path) {
        return deleteFile(getFileByPath(path));
    }

    /** Deletes [file], or a folder with all that it holds; true when nothing is left. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
