/*
 * Downloads a URL into a file on a new thread per call, and reports progress, the finished path or
 * an error to a listener on the main thread through a Handler. startDownload only stores the
 * listener, so it should come before download, because messages that run while no listener is set
 * are dropped. cancel sets a flag that the copy loop reads; the partial file is then deleted and
 * ERROR_CANCELLED is reported.
 */
package com.tuya.tyutils.tyfiledownloader;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file by its address into a folder, off the main thread, and tells its listener on
 * the main thread: progress in percent of the expected size, then the file's path, or an error.
 * The file is named by {@code fileName}, or else by the address's last path segment.
 */
public class Downloader {

    public interface OnDownloaderListener {
        void onDownloadError(int code, String error);

        void onDownloadProgress(int progress);

        void onDownloadFinish(String filePath);
    }

    public static final int ERROR_NETWORK = 1001;
    public static final int ERROR_CANCELLED = 1002;

    protected final Context context;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnDownloaderListener listener;
    private volatile boolean cancelled;

    public Downloader(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public void startDownload(OnDownloaderListener listener) {
        this.listener = listener;
    }

    public void download(final String url, final String dir, final long size) {
        // Clears any earlier cancel, so cancel only stops a download already started.
        cancelled = false;
        // An empty url or dir fails at once, without starting a thread, as ERROR_NETWORK.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dir)) {
            post(l -> l.onDownloadError(ERROR_NETWORK, "no address"));
            return;
        }
        new Thread(() -> {
            String name = !TextUtils.isEmpty(fileName) ? fileName : Uri.parse(url).getLastPathSegment();
            // With no fileName and no last path segment, the file is called "download".
            File file = new File(dir, name == null ? "download" : name);
            try {
                fetch(url, file, size);
                // fetch returns normally when the loop stops on cancel, so the flag is checked
                // again here to drop the partial file.
                if (cancelled) {
                    file.delete();
                    post(l -> l.onDownloadError(ERROR_CANCELLED, "cancelled"));
                } else {
                    post(l -> l.onDownloadFinish(file.getAbsolutePath()));
                }
            } catch (IOException e) {
                file.delete();
                post(l -> l.onDownloadError(ERROR_NETWORK, e.getMessage()));
            }
        }, "Downloader").start();
    }

    public void cancel() {
        cancelled = true;
    }

    private void fetch(String url, File file, long size) throws IOException {
        File dir = file.getParentFile();
        // The folder is created when absent; a failed mkdirs becomes ERROR_NETWORK through the
        // caller's catch.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 is an error, raised before the output file is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while (!cancelled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (size > 0) {
                        // This is the percent of the expected size, capped at 100 if the body is
                        // larger; for example, 8192 of 20000 bytes gives 819200/20000 = 40. A size
                        // of 0 or less posts no progress.
                        int percent = (int) Math.min(100, done * 100 / size);
                        post(l -> l.onDownloadProgress(percent));
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private interface Call {
        void on(OnDownloaderListener listener);
    }

    private void post(Call call) {
        mainHandler.post(() -> {
            // The listener is read when the message runs, so a listener set or replaced after
            // posting still receives it.
            if (listener != null) {
                call.on(listener);
            }
        });
    }
}
