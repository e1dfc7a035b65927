package com.calverex.smart.camera.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** File helpers of the camera views. */
public final class FileUtils {
    private FileUtils() {
    }

    /** Copies the file src over dst; false when it can't be read or written. */
    public static boolean copyFile(File src, File dst) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            L.e("FileUtils", "copy " + src + " failed: " + e.getMessage());
            return false;
        }
    }
}
