/*
 * Copies a picture file into the phone's shared pictures collection through the app's content
 * resolver. saveToAlbum first inserts an empty media entry carrying the file's name and mime type,
 * then streams the file's bytes into that entry, and deletes the entry again when the copy fails.
 * The class keeps no state, so its one shared instance can serve any caller.
 */
package com.calverex.stencil.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.calverex.smart.api.MicroContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Puts a picture file into the phone's album (the shared pictures collection). */
public class AlbumUtils {

    private static final AlbumUtils instance = new AlbumUtils();

    public static AlbumUtils getInstance() {
        return instance;
    }

    private AlbumUtils() {
    }

    /** Copies the file at the path into the album under its name; the album's entry, or null when it can't be made. */
    public Uri saveToAlbum(String path, String mimeType) {
        File file = new File(path);
        ContentResolver resolver = MicroContext.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        // The relative-path column exists only from Android 10 (Q) on; older versions get no
        // folder from this code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        // A null entry means the media store made nothing, so there is nothing to write or remove.
        Uri entry = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (entry == null) {
            return null;
        }
        // A missing file fails here with an IOException. A null stream from openOutputStream makes
        // the write throw NullPointerException. Both are caught below.
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(entry)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return entry;
        } catch (IOException | NullPointerException e) {
            // Removes the partly written entry so that a failed copy leaves no empty picture in
            // the album.
            resolver.delete(entry, null, null);
            return null;
        }
    }
}
