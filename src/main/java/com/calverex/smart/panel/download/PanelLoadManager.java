package com.calverex.smart.panel.download;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.reactnative.bean.ThingBundleInfo;
import com.calverex.smart.reactnative.event.NativeException;
import com.calverex.smart.reactnative.preload.MultiJsLoaderManager;
import com.calverex.smart.sdk.bean.UiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

/**
 * Makes a panel's JS bundle ready: the bundle of the panel's ui is kept in the app's files
 * ("panel/" + ui + "/main.jsbundle"); when it is not there and the ui info names where to get it
 * (its content, an http address), it is downloaded first. Once the file is there the container's
 * JS loader is made under the container's required id, and the callback gets the launch arguments.
 */
public class PanelLoadManager {
    public interface OnLoadCallback {
        void onSuccess(Bundle bundle);

        void onError(NativeException e);

        void onProgress(int progress);

        void onStart();
    }

    private final Activity activity;
    private OnLoadCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PanelLoadManager(Activity activity, OnLoadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static File getBundleFile(android.content.Context context, String ui) {
        return new File(new File(new File(context.getFilesDir(), "panel"), ui), "main.jsbundle");
    }

    public void load(@NonNull final Bundle arguments, @NonNull final UiInfo uiInfo) {
        if (callback == null || activity == null) {
            return;
        }
        callback.onStart();
        final File file = getBundleFile(activity, uiInfo.getUi());
        if (file.isFile()) {
            ready(arguments, file);
            return;
        }
        final String url = uiInfo.getContent();
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            callback.onError(new NativeException("the panel's JS bundle is not on the phone: " + uiInfo.getUi(), "10002"));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Exception error = download(url, file);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (error == null) {
                            ready(arguments, file);
                        } else {
                            callback.onError(new NativeException("download failed: " + error.getMessage(), "10003"));
                        }
                    }
                });
            }
        }, "panel-download").start();
    }

    private void ready(Bundle arguments, File file) {
        MultiJsLoaderManager.getInstance().register(arguments.getString("panel_required_id"),
                Collections.singletonList(new ThingBundleInfo(file.getAbsolutePath())));
        callback.onProgress(100);
        callback.onSuccess(arguments);
    }

    /** Downloads url into file (through a temporary file beside it); the error, or null when it is there. */
    public static Exception download(String url, File file) {
        File tmp = new File(file.getPath() + ".tmp");
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            return tmp.renameTo(file) ? null : new java.io.IOException("cannot keep " + file);
        } catch (Exception e) {
            tmp.delete();
            return e;
        }
    }

    public void release() {
        callback = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
