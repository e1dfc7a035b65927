package com.calverex.smart.base.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.calverex.smart.api.MicroContext;

import java.io.File;

/**
 * The file behind a picked image's or video's URI (the take-photo gallery pick, the mini-app image
 * picker): a file URI's path; for a content URI the provider's {@code _data} path where it gives
 * one, else a file named by the provider's display name (or the URI's last segment), whose name the
 * callers use for their copy.
 */
public class ThingUriUtils {

    public static File uriToFile(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return new File(uri.getPath());
        }
        String name = uri.getLastPathSegment();
        try (Cursor cursor = MicroContext.getApplication().getContentResolver().query(uri,
                new String[]{"_data", OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex("_data");
                if (data >= 0 && cursor.getString(data) != null) {
                    return new File(cursor.getString(data));
                }
                int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0 && cursor.getString(display) != null) {
                    name = cursor.getString(display);
                }
            }
        }
        return new File(name == null ? "image" : name);
    }

    public static File getFileFromUri(Uri uri) {
        return uriToFile(uri);
    }
}
