/*
 * Fetches an image URL asynchronously with OkHttp and writes the response body through Okio into a
 * timestamped .jpg under the external cache directory's share folder. download builds the target
 * path first and enqueues the request. Its response handler then calls saveToFile, which splits
 * the path with getParentDir and getFileName, creates the folder and streams the body into the
 * file. The outcome goes to ResultCallback, which is invoked on OkHttp's callback thread rather
 * than the caller's thread.
 */
package com.tuya.share.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * 下载器
 */
final class Downloader {

    /**
     * Each branch of the response handlers below calls one of these two methods once.
     */
    interface ResultCallback {
        void onSuccess(@NonNull String localFilePath);

        void onFailure();
    }

    static void download(@NonNull Context context, @NonNull final String imgUrl, @NonNull final ResultCallback callback) {
        // The path is fixed before the request starts; for external cache dir /c and
        // currentTimeMillis 1234 it is /c/share/share1234.jpg.
        final String localFilePath = buildCachePath(context);
        Request.Builder requestBuilder = new Request.Builder().url(imgUrl);
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(requestBuilder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a successful HTTP status with a non-null response body is written to the file.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // saveToFile returns null when the write fails, so the exists check decides
                    // which callback runs.
                    File localFile = saveToFile(localFilePath, response.body().source());
                    if (localFile != null && localFile.exists()) {
                        callback.onSuccess(localFilePath);
                    } else {
                        callback.onFailure();
                    }
                    response.body().close();
                } else {
                    if (response != null) {
                        // The body may be null here, and closeQuietly skips null.
                        closeQuietly(response.body());
                    }
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * 保存到文件中
     *
     * @param filePath 文件路径(包含文件名称)
     * @param source   输入源
     */
    private static File saveToFile(@NonNull String filePath, @NonNull Source source) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        BufferedSink bufferedSink = null;
        File file = null;
        // The mkdirs result is ignored; if the folder cannot be made, opening the sink throws
        // FileNotFoundException, which is caught below and yields null.
        File fileParentDir = new File(getParentDir(filePath));
        if (!fileParentDir.exists()) {
            fileParentDir.mkdirs();
        }
        try {
            file = new File(fileParentDir, getFileName(filePath));
            Sink sink = Okio.sink(file);
            bufferedSink = Okio.buffer(sink);
            bufferedSink.writeAll(source);
            bufferedSink.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file = null;
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        } finally {
            // The sink is closed on every path. A failed write returns null, which the caller
            // treats as a failed download.
            closeQuietly(bufferedSink);
        }
        return file;
    }

    /**
     * 获取文件路径的文件名称
     */
    private static String getFileName(String filePath) {
        // For /c/share/a.jpg this returns a.jpg; a path with no separator is returned whole.
        int separatorIndex = filePath.lastIndexOf(File.separator);
        if (separatorIndex >= 0) {
            return filePath.substring(separatorIndex + 1, filePath.length());
        }
        return filePath;
    }

    /**
     * 获取文件路径的父目录
     */
    private static String getParentDir(String filePath) {
        // For /c/share/a.jpg this returns /c/share; with no separator the whole path comes back,
        // which is the same string getFileName returns.
        int separatorIndex = filePath.lastIndexOf(File.separator);
        if (separatorIndex >= 0) {
            return filePath.substring(0, separatorIndex);
        }
        return filePath;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                // Unchecked exceptions still propagate; only checked close failures are swallowed.
                throw e;
            } catch (Exception ignore) {
            }
        }
    }

    private static String buildCachePath(@NonNull Context context) {
        return context.getExternalCacheDir() + File.separator + "share" + File.separator + "share" + System.currentTimeMillis() + ".jpg";
    }

}
