/*
 * Content provider whose only real work is in onCreate, which hands WebViewPreloader.preload to
 * the executor from ExecutorHolder when a Context is attached. Every data operation is a stub:
 * query, getType and insert return null, and delete and update report zero rows.
 */
package com.tuya.smart.dynamic.string;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import unnamed.ExecutorHolder;
import unnamed.WebViewPreloader;

public class WebViewPackageProvider extends ContentProvider {
    // Used only for its startup hook; the preload runs on a background executor.
    @Override
    public boolean onCreate() {
        // With no attached Context, no preload is scheduled.
        if (getContext() != null) {
            ExecutorHolder.getExecutor().execute(() -> {
                WebViewPreloader.preload();
            });
        }
        // Returns true whether or not the preload was scheduled, so the provider counts as loaded
        // either way.
        return true;
    }

    @Override public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) { return null; }
    @Override public String getType(final Uri uri) { return null; }
    @Override public Uri insert(final Uri uri, final ContentValues values) { return null; }
    @Override public int delete(final Uri uri, final String selection, final String[] selectionArgs) { return 0; }
    @Override public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) { return 0; }
}
