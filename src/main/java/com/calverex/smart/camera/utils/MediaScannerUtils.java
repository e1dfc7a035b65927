/*
 * Two copy paths, chosen by the Android version. From Android 10 (Q) on, the file is copied into a
 * new MediaStore row under DCIM/Camera and the row's content URI string is returned. Before Q, it
 * is copied into the public DCIM/Camera folder and scanned, and the copy's absolute path is
 * returned. On any early exit or caught failure, the input path comes back unchanged.
 */
package com.calverex.smart.camera.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.calverex.smart.android.common.utils.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Makes a saved photo or video known to the phone's gallery: scanFile tells the media scanner of a
 * file in place; insertToAlbum copies a file into the camera album and gives the copy's path (or
 * the original path when the copy fails).
 */
public class MediaScannerUtils {

    private static final String TAG = "MediaScannerUtils";

    /**
     * May be null; both public methods then do nothing and return the given path.
     */
    private final Context context;

    public MediaScannerUtils(Context context) {
        this.context = context;
    }

    public String scanFile(String path, String mimeType) {
        if (context != null && path != null) {
            // The scan runs in the background with no completion callback, so this returns before
            // the gallery knows of the file.
            MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{mimeType}, null);
        }
        return path;
    }

    public String insertToAlbum(String path, String mimeType) {
        // A missing file or a directory is given back untouched.
        if (context == null || path == null || !new File(path).isFile()) {
            return path;
        }
        File source = new File(path);
        // "video/mp4" goes to the video collection; null, "image/jpeg" or any other type goes to
        // the image collection.
        boolean video = mimeType != null && mimeType.startsWith("video");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, source.getName());
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
                Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver resolver = context.getContentResolver();
                Uri uri = resolver.insert(collection, values);
                // The resolver refused the row; nothing was written, so the caller keeps its own
                // file.
                if (uri == null) {
                    return path;
                }
                // openOutputStream may give null; copy turns that into an IOException, so it takes
                // the same cleanup path.
                try (InputStream in = new FileInputStream(source);
                     OutputStream out = resolver.openOutputStream(uri)) {
                    copy(in, out);
                } catch (IOException | RuntimeException e) {
                    // Deleting the row keeps an empty or half-written entry out of the gallery;
                    // the rethrow lets the outer catch log it and return the input path.
                    resolver.delete(uri, null, null);
                    throw e;
                }
                return uri.toString();
            }
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
            // Gives up when the folder neither exists nor can be made.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return path;
            }
            // The copy keeps the source's name; FileOutputStream truncates any file already there
            // under that name.
            File target = new File(dir, source.getName());
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                copy(in, out);
            }
            // scanFile returns its argument, so the result is the copy's absolute path.
            return scanFile(target.getAbsolutePath(), mimeType);
        } catch (IOException | RuntimeException e) {
            L.e(TAG, "insertToAlbum failed: " + e.getMessage());
            return path;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        if (out == null) {
            throw new IOException("no output stream");
        }
        // A 20000-byte file is copied in reads of 8192, 8192 and 3616 bytes; the next read returns
        // -1 and ends the loop.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
