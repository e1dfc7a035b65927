/*
 * Writes a string to a file path, creating the parent directories and the file first when the path
 * doesn't exist. Any exception is printed and reported as false instead of being thrown.
 */
package com.tuya.smart.camera.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public final class FileUtils {
    private FileUtils() {

    }

    /**
     * 写文件到SDcard
     */
    public static boolean writeFileSdcard(String fileName, String message) {
        try {
            if (!checkFile(fileName)) {
                File file = new File(fileName);
                File fileDir = new File(file.getParent());
                // mkdirs returns false when the directories already exist, which skips
                // createNewFile; opening the FileOutputStream below still creates the file.
                boolean result = fileDir.mkdirs();
                if (result) {
                    file.createNewFile();
                }
            }
            FileOutputStream fout = new FileOutputStream(fileName);
            try {
                // getBytes() uses the platform default charset.
                byte[] bytes = message.getBytes();
                fout.write(bytes);
            } finally {
                // The finally block closes the stream even if write throws; that exception then
                // reaches the catch and the method returns false.
                fout.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean checkFile(String path) {
        boolean is_exists = false;
        // A null or empty path counts as not existing.
        if (!TextUtils.isEmpty(path)) {
            is_exists = new File(path).exists();
        }
        Log.d("huohuo", "checkFile " + path + " exists " + is_exists);
        return is_exists;
    }
}
