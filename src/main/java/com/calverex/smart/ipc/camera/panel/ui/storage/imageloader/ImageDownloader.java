/*
 * Tracks in-flight thumbnail downloads from the camera under a random task id, so that a caller
 * can cancel them later. startDownload wraps the caller's callback in a DownloadTask and stores
 * the task in a concurrent map. It then passes the task's delegate to downloadPlaybackEventImage
 * and returns the id as the handle for cancel. When the camera reports back, the delegate forwards
 * the result only if the task was not cancelled, then runs the finish hook, which removes the map
 * entry. cancel only sets a flag that the delegate checks, so a later result is dropped instead of
 * forwarded.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.imageloader;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class ImageDownloader {

    /**
     * Live tasks keyed by id; an entry leaves the map either through cancel or when its delegate
     * reports success or failure.
     */
    private final ConcurrentHashMap<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    private void removeTask(DownloadTask downloadTask) {
        tasks.remove(downloadTask.getTaskId());
    }

    /**
     * An id that is unknown or already finished does nothing; for a live task the flag is set
     * before removal, so a result arriving afterwards is swallowed by the delegate.
     */
    public void cancel(String taskId) {
        DownloadTask downloadTask = tasks.get(taskId);
        if (downloadTask != null) {
            downloadTask.cancel();
            tasks.remove(taskId);
        }
    }

    public String startDownload(IFenriRaCameraP2P<Object> p2pCamera,
                                int startTime, int endTime,
                                int itemWidth, String filePath, String fileName,
                                OperationDelegateCallBack operationDelegateCallBack) {

        DownloadTask downloadTask = new DownloadTask(operationDelegateCallBack);
        // The task is registered and its finish hook set before the request is issued, so a
        // callback that fires at once still finds and removes its own entry.
        tasks.put(downloadTask.getTaskId(), downloadTask);
        downloadTask.setOnFinished(() -> removeTask(downloadTask));
        p2pCamera.downloadPlaybackEventImage(
                startTime, endTime, itemWidth, filePath,
                fileName, downloadTask.getDelegate());
        return downloadTask.getTaskId();
    }

    public class DownloadTask {

        private final OperationDelegateCallBack callback;
        private Runnable onFinished;
        /**
         * Atomic because cancel and the delegate's check may run on different threads.
         */
        private final AtomicBoolean cancelled = new AtomicBoolean(false);
        /**
         * A fresh random UUID per task keeps ids distinct within the map.
         */
        private final String taskId = UUID.randomUUID().toString();

        public DownloadTask(OperationDelegateCallBack callback) {
            this.callback = callback;
        }

        public void cancel() {
            cancelled.set(true);
        }

        public String getTaskId() {
            return taskId;
        }

        // Forwards results to the caller unless cancelled, and always reports completion.
        public OperationDelegateCallBack getDelegate() {
            return new OperationDelegateCallBack() {
                @Override
                public void onFailure(int errCode, int sessionId, int requestId) {
                    if (!cancelled.get()) {
                        callback.onFailure(errCode, sessionId, requestId);
                    }
                    if (onFinished != null)
                        onFinished.run();
                }

                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (!cancelled.get()) {
                        callback.onSuccess(sessionId, requestId, data);
                    }
                    if (onFinished != null) {
                        onFinished.run();
                    }
                }
            };
        }

        /**
         * Has to be set before the delegate's callbacks can fire; startDownload sets it before
         * starting the request.
         */
        public void setOnFinished(Runnable onFinished) {
            this.onFinished = onFinished;
        }
    }
}
