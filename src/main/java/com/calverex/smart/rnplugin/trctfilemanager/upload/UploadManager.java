/*
 * Runs uploads one at a time from a FIFO queue and forwards each one's progress and outcome to
 * JavaScript as onUploadProgress device events tagged with the task id. enqueueUploads adds work
 * and kicks the queue. When the running upload fails or succeeds, onUploadFinished clears the
 * current slot and starts the next one. The queue and the current upload are guarded by this
 * object's lock through synchronized methods.
 */
package com.calverex.smart.rnplugin.trctfilemanager.upload;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.rnplugin.trctfilemanager.bean.UploadFileBean;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

public class UploadManager {
    private final Queue<FileUpload> pendingUploads = new ArrayDeque<>();

    /**
     * The upload now running, or null when idle; startNextUpload starts nothing while it is set.
     */
    private FileUpload currentUpload;

    private final ReactContext reactContext;

    public UploadManager(ReactContext reactContext) {
        this.reactContext = reactContext;
    }

    /**
     * Takes the head of the queue only when idle; an empty queue leaves the manager idle until the
     * next enqueue.
     */
    private synchronized void startNextUpload() {
        if (currentUpload != null) {
            return;
        }
        FileUpload upload = pendingUploads.poll();
        if (upload == null) {
            return;
        }
        currentUpload = upload;
        upload.start(new FileUpload.OnUploadListener() {
                         @Override
                         public void onProgress(long percent) {
                             WritableMap event = Arguments.createMap();
                             event.putDouble("progress", percent);
                             // Event codes: 1 progress, 2 failure, 0 success, 3 cancelled; the
                             // percent is sent as a double under progress.
                             event.putInt("code", 1);
                             sendUploadEvent(upload.getBean(), event);
                         }

                         @Override
                         public void onFailure(String errorCode, String errorMsg) {
                             WritableMap event = Arguments.createMap();
                             WritableMap errorMap = Arguments.createMap();
                             errorMap.putString("errorCode", errorCode);
                             errorMap.putString("errorMsg", errorMsg);
                             event.putInt("code", 2);
                             event.putMap("error", errorMap);
                             sendUploadEvent(upload.getBean(), event);
                             // Ending a run frees the slot and starts the next queued upload;
                             // onProgress does not, because the upload is still running.
                             onUploadFinished();
                         }

                         @Override
                         public void onSuccess(String rs) {
                             WritableMap event = Arguments.createMap();
                             WritableMap uploadResult = Arguments.createMap();
                             WritableMap extras = Arguments.createMap();
                             // bucket and cloudKey were stored on the bean when the upload address
                             // arrived.
                             extras.putString("bucket", upload.getBean().getBucket());
                             extras.putString("cloudKey", upload.getBean().getCloudKey());
                             uploadResult.putMap("extras", extras);
                             event.putMap("success", uploadResult);
                             event.putInt("code", 0);
                             sendUploadEvent(upload.getBean(), event);
                             onUploadFinished();
                         }
                     }
        );
    }

    private synchronized void onUploadFinished() {
        currentUpload = null;
        startNextUpload();
    }

    /**
     * Each bean becomes its own FileUpload, appended in list order; an empty list only re-checks
     * the queue.
     */
    public synchronized void enqueueUploads(List<UploadFileBean> beans) {
        for (UploadFileBean bean : beans) {
            FileUpload fileUpload = new FileUpload(bean);
            pendingUploads.offer(fileUpload);
        }
        // Called on every enqueue; a new upload only starts when none is running.
        startNextUpload();
    }

    /**
     * Only pending uploads are searched; every one whose task id matches is removed, cancelled and
     * reported with code 3.
     */
    public synchronized void cancelTask(String taskId) {
        for (Iterator<FileUpload> it = pendingUploads.iterator(); it.hasNext(); ) {
            FileUpload upload = it.next();
            // Cancelled uploads are removed from the queue so startNextUpload never starts them.
            if (upload.getBean().getTaskId().equals(taskId)) {
                it.remove();
                upload.cancel();
                WritableMap event = Arguments.createMap();
                event.putInt("code", 3);
                sendUploadEvent(upload.getBean(), event);
            }
        }
    }

    public synchronized void cancelAll() {
        // Pending uploads are cancelled without sending any event.
        for (FileUpload fileUpload : pendingUploads) {
            fileUpload.cancel();
        }
        // Cancelled uploads leave the queue, so a running upload's finish doesn't start them.
        pendingUploads.clear();
    }

    /**
     * Tags the event with the task id and emits it to JavaScript; this method is not synchronized,
     * so sending takes no queue lock.
     */
    public void sendUploadEvent(UploadFileBean bean, WritableMap event) {
        event.putString("taskId", bean.getTaskId());
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onUploadProgress", event);
    }
}
