/*
 * Runs each share as a job on one background thread. A blank url fails at once on the caller's
 * thread. Otherwise the job picks a file under the cache (under the device's folder when a devId
 * is given), refuses any name that resolves outside the cache, and streams the response into the
 * file with percent progress. It then reports the path and opens the share chooser. All callbacks
 * after the url check fire on the worker thread.
 */
package com.calverex.smart.ipc.camera.ttt.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.ipc.messagecenter.utils.ICameraMediaCallback;
import com.calverex.smart.ipc.messagecenter.utils.ShareUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shares a camera's photo or video from a mini app's IPC panel: the media at its url is fetched into
 * the camera share cache (IPCCameraUtils.mediaCachePath), with its progress, and then handed to the
 * system share chooser (ShareUtil.startShareIntent). A device's media is kept under its device id.
 */
public class MediaOperaHelper {

    public interface MediaShareCallback {
        void onProgress(int progress);

        void onSuccess(String path);

        void onFailure(int errorCode, String errMsg);
    }

    /**
     * With a single thread, shares run one at a time in call order.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void shareMedia(Context context, String url, String encryptKey, MediaShareCallback callback,
                           ICameraMediaCallback.DownloadCallback shareCallback, boolean isPicture) {
        fetchAndShare(context, null, url, callback, shareCallback, isPicture);
    }

    public void shareDeviceMedia(Context context, String devId, String url, String encryptKey, MediaShareCallback callback,
                                 ICameraMediaCallback.DownloadCallback shareCallback, boolean isPicture) {
        fetchAndShare(context, devId, url, callback, shareCallback, isPicture);
    }

    /**
     * shutdownNow interrupts the running job, and any later share call makes execute throw
     * RejectedExecutionException to its caller, so this must be the last call.
     */
    public void release() {
        worker.shutdownNow();
    }

    private void fetchAndShare(Context context, String devId, String url, MediaShareCallback callback,
                               ICameraMediaCallback.DownloadCallback shareCallback, boolean isPicture) {
        if (TextUtils.isEmpty(url)) {
            callback.onFailure(-1, "no media url");
            return;
        }
        worker.execute(() -> {
            // shareMedia passes a null devId, which maps to the cache root itself.
            File dir = new File(IPCCameraUtils.mediaCachePath, devId == null ? "" : devId);
            String name = android.net.Uri.parse(url).getLastPathSegment();
            // A url with no last path segment gets a timestamp name, ending in .jpg when isPicture
            // is true and .mp4 otherwise.
            File file = new File(dir, TextUtils.isEmpty(name) ? System.currentTimeMillis() + (isPicture ? ".jpg" : ".mp4") : name);
            try {
                // Canonical paths resolve ".." from the url's segment or from devId, so a name
                // such as "../x" fails before any request is made. The trailing separator keeps
                // out a sibling folder whose name begins with the cache's name.
                if (!file.getCanonicalPath().startsWith(new File(IPCCameraUtils.mediaCachePath).getCanonicalPath() + File.separator)) {
                    callback.onFailure(-1, "invalid media path");
                    return;
                }
                dir.mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // This is -1 when the server sends no length, and in that case no progress is
                // reported.
                long total = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int read; (read = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            // done * 100 is computed as a long, so large files don't overflow the
                            // product; for example, 4096 of 8192 bytes gives 50.
                            callback.onProgress((int) (done * 100 / total));
                        }
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                callback.onFailure(-1, String.valueOf(e.getMessage()));
                return;
            }
            // Success is reported before the chooser opens, and both run on the worker thread.
            callback.onSuccess(file.getAbsolutePath());
            ShareUtil.INSTANCE.startShareIntent(context, file.getAbsolutePath(), isPicture, shareCallback);
        });
    }
}
