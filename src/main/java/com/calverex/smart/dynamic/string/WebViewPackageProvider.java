/*
 * A ContentProvider used only as a startup hook. Android creates providers when the app process
 * starts, and onCreate hands WebView resource injection to a background executor.
 */
package com.calverex.smart.dynamic.string;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.dynamic.resource.configuration.WebViewResInjectHelper;

public class WebViewPackageProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Injection is scheduled only when a context is attached, but the provider reports success
        // either way.
        if (getContext() != null) {
            // Runs off the main thread, where onCreate is called during process start, and
            // onCreate does not wait for the result.
            ThreadEnv.executor().execute(() -> {
                WebViewResInjectHelper.inject();
            });
        }
        return true;
    }

    @Nullable
    @Override
    public Cursor query(
            @NonNull Uri uri,
            @Nullable String[] strings,
            @Nullable String s,
            @Nullable String[] strings1,
            @Nullable String s1
    ) {
        // Serves no data. Queries and type lookups return null, and the write methods change
        // nothing and report zero rows.
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        return 0;
    }

    @Override
    public int update(
            @NonNull Uri uri,
            @Nullable ContentValues contentValues,
            @Nullable String s,
            @Nullable String[] strings
    ) {
        return 0;
    }

}
