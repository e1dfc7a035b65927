package com.calverex.smart.plugin.tuniutilsmanager.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves the plug-in's images. */
public class FileUtil {

    public static final FileUtil instance = new FileUtil();

    private FileUtil() {
    }

    /** Writes the bitmap to the path as a PNG, replacing what was there. */
    public void saveBitmap(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
