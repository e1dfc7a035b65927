package com.calverex.smart.model.manager.api.utils;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ModelUtils {

    /**
     * Gets the total filename without the extension part
     * 
     * @param fileName Complete file name with extension
     * @param defaultName Value returned when fileName is null or empty
     * @return filename without extension, or defaultName
     */
    public static String getFileBaseName(String fileName, String defaultName) {
        // Null and empty names give back defaultName; a path ending in a separator may still give
        // an empty string.
        if (fileName == null || fileName.isEmpty()) {
            return defaultName;
        }

        // 1. Extract the filename if fileName is a path
        String name = new File(fileName).getName();
        
        // 2. Remove every suffix starting at a dot
        int dotIndex = name.lastIndexOf('.');
        // Every extension is removed, not only the last one, so "a.tar.gz" becomes "a" and
        // ".hidden" becomes "".
        while (dotIndex != -1) {
            name = name.substring(0, dotIndex);
            dotIndex = name.lastIndexOf('.');
        }
        
        return name;
    }

    /** {@link #saveBitmapToCache} under the name the image classify plug-in calls. */
    public static String saveBitmap(String dirPath, String filename, @Nullable Bitmap bitmap) {
        return saveBitmapToCache(dirPath, filename, bitmap);
    }

    /**
     * save Bitmap to file
     * 
     * @param dirPath save dir
     * @param filename name of the file inside dirPath
     * @param bitmap Bitmap to save, can be null
     * @return Saved full file path, return NULL if failed
     */
    public static String saveBitmapToCache(String dirPath, String filename, @Nullable Bitmap bitmap) {
        // A null or empty filename is not checked here, so the file is then created with the
        // directory itself as its path.
        if (bitmap == null || dirPath == null || dirPath.isEmpty()) {
            return null;
        }
        // Ensure that the directory exists
        File dir = new File(dirPath);
        // If mkdirs fails the method returns null; it is not retried, and the directory is not
        // checked for write access afterwards.
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                L.e("saveBitmapToCache", "Failed to create directory: " + dirPath);
                return null;
            }
        } else if (!dir.isDirectory() || !dir.canWrite()) {
            L.e("saveBitmapToCache", "Path is not a directory or is not writable: " + dirPath);
            return null;
        }

        File file = new File(dir, filename);
        // Use try-with-resources to ensure that resources are closed
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // The result of compress is checked, so null is returned when encoding fails;
            // 95 is the JPEG quality on the 0 to 100 scale.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos)) {
                L.e("saveBitmapToCache", "Failed to encode bitmap: " + file.getAbsolutePath());
                return null;
            }
            // Return the file's absolute path
            return file.getAbsolutePath();
        } catch (IOException e) {
            // Any existing file with the same name has already been truncated by the time a write
            // error is caught.
            L.e("saveBitmapToCache", "Error saving bitmap to file", e);
            return null;
        }
    }
}
