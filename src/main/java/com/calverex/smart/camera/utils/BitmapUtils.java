package com.calverex.smart.camera.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a camera's picture: the bitmap is written as a JPEG to the named file in the folder, which
 * is made when missing; a null bitmap writes nothing.
 */
public class BitmapUtils {

    /** The same as {@link #saveBitmap}. */
    public static boolean saveBitmapFile(Bitmap bitmap, String dir, String fileName) {
        return saveBitmap(bitmap, dir, fileName);
    }

    public static boolean saveBitmap(Bitmap bitmap, String dir, String fileName) {
        if (bitmap == null) {
            return false;
        }
        File folder = new File(dir);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            L.error("BitmapUtils", "save " + fileName + ": " + e);
            return false;
        }
    }
}
