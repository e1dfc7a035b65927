package com.tuya.smart.camera.camerasdk.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/** The TOCO camera's helpers for its record dates and snapshots. */
public final class Constants {

    private Constants() {
    }

    /**
     * A record folder ("yyyyMMdd") as its month ("yyyyMM", the key of the month cache) and its day
     * ("dd").
     */
    public static String[] parseDate(String folder) {
        String date = folder == null ? "" : folder.trim();
        if (date.length() < 8) {
            return new String[]{date, ""};
        }
        return new String[]{date.substring(0, 6), date.substring(6, 8)};
    }

    /** A snapshot's pixels (ARGB, four bytes each) at the video's size as a bitmap; null if they don't fill it. */
    public static Bitmap bytes2Bmp(byte[] data, int width, int height) {
        if (data == null || width <= 0 || height <= 0 || data.length < width * height * 4) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data, 0, width * height * 4));
        return bitmap;
    }

    /** Writes the bitmap to the path (JPEG for a .jpg/.jpeg path, else PNG); false if it can't. */
    public static boolean savePhotoToSDCard(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        String lower = path.toLowerCase();
        Bitmap.CompressFormat format = lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
