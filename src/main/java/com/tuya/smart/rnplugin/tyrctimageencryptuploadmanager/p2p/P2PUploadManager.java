/*
 * Queues image and video upload tasks and runs them one at a time on a dedicated handler thread.
 * The enqueue methods build UploadTask objects, put them on a blocking deque from a pool thread,
 * and record them in tasksByKey under the command id so cancelByKey can flag them. A single
 * looping runnable waits while P2PSession reports busy, takes the next task, skips cancelled ones
 * and executes the rest with a fresh token. destroy stops the loop and, after a 100 ms timer,
 * clears handler messages, the session listener and UploadTask state; the remaining methods query
 * and delete stored media items.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.p2p;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.ImageOldBean;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

import unnamed.FileUtils;
import unnamed.MediaStoreManager;
import unnamed.P2PSession;
import unnamed.ThreadPoolHelper;
import unnamed.UploadTask;
import unnamed.UploadType;

public class P2PUploadManager {

    public final String TAG = "P2PUploadManager";
    /**
     * Filled from pool threads by enqueue and drained only by the worker loop in startWorker.
     */
    public BlockingDeque<UploadTask> queue;
    /**
     * Last task taken by the worker; read from other threads by cancelCurrent and cancelByKey, and
     * only replaced when the next task is taken.
     */
    public UploadTask currentTask;
    public Handler handler;
    /**
     * Loop condition of the worker; startWorker sets it, destroy clears it.
     */
    public boolean running = true;
    public HandlerThread thread;
    /**
     * Command id to its tasks, so a whole batch can be flagged at once; a later enqueue with the
     * same command id replaces the stored list.
     */
    public Map<String, CopyOnWriteArrayList<UploadTask>> tasksByKey;
    public ReactApplicationContext context;

    public P2PUploadManager(ReactApplicationContext context) {
        this.context = context;
        queue = new LinkedBlockingDeque<>();
        tasksByKey = Collections.synchronizedMap(new HashMap<String, CopyOnWriteArrayList<UploadTask>>());
        // Starting the worker here means the loop is waiting on the queue before any task can be
        // queued.
        startWorker();
    }

    /**
     * The put runs on a pool thread so the caller never waits on the deque; if interrupted, the
     * task is not queued and only a stack trace is printed.
     */
    public final void enqueue(final UploadTask task) {
        ThreadPoolHelper.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    queue.put(task);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds one task per existing image, all sharing the count of kept images, and registers the
     * batch under commandId.
     */
    public void enqueueImages(List<ImageOldBean> list, String commandId, String deviceId) {
        int size = list.size();
        CopyOnWriteArrayList<UploadTask> taskList = new CopyOnWriteArrayList<>();
        List<File> keptFiles = new ArrayList<>();
        List<ImageOldBean> keptBeans = new ArrayList<>();
        int index = 0;
        for (ImageOldBean imageBean : list) {
            File file = null;
            if (!TextUtils.isEmpty(imageBean.image) && !imageBean.image.startsWith("file://")) {
                imageBean.image = FileUtils.resolvePath(context, Uri.parse(imageBean.image));
                file = new File(imageBean.image);
            } else if (!TextUtils.isEmpty(imageBean.image) && imageBean.image.startsWith("file://")) {
                String path = imageBean.image.replace("file://", "");
                file = new File(path);
            }

            // Missing or non-regular files are skipped and shrink the total, e.g. three images
            // with one missing gives size 2 for every task.
            if (file == null || !file.exists() || !file.isFile()) {
                size--;
                continue;
            }
            keptFiles.add(file);
            keptBeans.add(imageBean);
        }
        // Index counts kept files only, e.g. images A, missing B, C give A index 0 and C index 1,
        // both with size 2.
        for (int i = 0; i < keptFiles.size(); i++) {
            UploadTask task = new UploadTask(context, UploadType.IMAGE, deviceId, commandId, size, keptFiles.get(i), keptBeans.get(i));
            // Each task gets the full input list, including beans that were skipped.
            task.imageList = list;
            task.index = index;
            taskList.add(task);
            enqueue(task);
            index++;
        }
        // Registered after the tasks are handed to enqueue.
        tasksByKey.put(commandId, taskList);
    }

    public void enqueueVideo(VideoBean videoBean, String commandId, String deviceId) {
        String videoUri = videoBean.getVideoUri();
        String videoPath = videoUri.startsWith("file://") ? videoUri.replace("file://", "")
                : (Uri.parse(videoUri).getScheme() != null ? FileUtils.resolvePath(context, Uri.parse(videoUri)) : videoUri);
        File file = new File(videoPath);
        if (!file.isFile() || !file.exists()) {
            return;
        }
        CopyOnWriteArrayList<UploadTask> tasks = new CopyOnWriteArrayList<>();
        UploadTask task = new UploadTask(context, UploadType.VIDEO, deviceId, commandId, 1, file, videoBean);
        tasks.add(task);
        enqueue(task);
        tasksByKey.put(commandId, tasks);
    }

    /**
     * Pauses and then releases whatever task the worker took last.
     */
    public final void cancelCurrent() {
        if (currentTask != null) {
            currentTask.pause();
            currentTask.release();
        }
    }

    /**
     * Flags every task of the batch so the worker skips those still queued, then forgets the key.
     */
    public void cancelByKey(String key) {
        CopyOnWriteArrayList<UploadTask> tasksForFile = tasksByKey.get(key);

        if (tasksForFile != null && !tasksForFile.isEmpty()) {
            for (UploadTask task : tasksForFile) {
                task.setCancelled(true);
            }
        }

        tasksByKey.remove(key);

        if (currentTask != null) {
            // If the running task belongs to this batch, the session listener is detached before
            // pausing, and status 3 with 0 is reported on that task.
            if (key.equals(currentTask.key)) {
                P2PSession.instance.setListener(null);
                currentTask.pause();
                currentTask.updateStatus(3, 0);
            } else if (tasksForFile != null && !tasksForFile.isEmpty()) {
                // Otherwise the first task of the batch reports status 3 with 0, but only when
                // some task is current.
                tasksForFile.get(0).updateStatus(3, 0);
            }
        }
    }

    /**
     * Flags only tasks still in the deque; the running task is left to cancelCurrent.
     */
    public final void cancelAllTasks() {
        if (queue != null && queue.size() > 0) {
            for (UploadTask task : queue) {
                if (task == null) continue;
                task.setCancelled(true);
            }
        }
    }

    public final void clearQueue() {
        if (queue != null && queue.size() > 0)
            queue.clear();

    }

    /**
     * Looks up the stored media record for a command and device.
     */
    public MediaStoreManager.MediaItem findItem(String commandId, String deviceId) {
        MediaStoreManager.MediaItem item = MediaStoreManager.getInstance().getItem(commandId, deviceId);
        return item;
    }

    /**
     * Reads the records on a pool thread, so the callback also runs on that thread.
     */
    public void queryItems(final String commandId, final DataCallback listener) {
        ThreadPoolHelper.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<MediaStoreManager.MediaItem> itemArrayList = MediaStoreManager.getInstance().getItems(commandId);
                if (listener != null)
                    listener.onSuccess(itemArrayList);
            }
        });

    }

    /**
     * Deletes the file at the record's URI path when a record exists, then deletes the record
     * anyway and returns the store's result.
     */
    public int delete(String commandId, String deviceId) {
        MediaStoreManager.MediaItem item = findItem(commandId, deviceId);
        if (item != null) {
            FileUtils.deleteFile(Uri.parse(item.uri).getPath());
        }
        return MediaStoreManager.getInstance().deleteItem(commandId, deviceId);
    }

    public void destroy() {

        // Queued tasks are flagged before the deque is cleared, and the running task is paused and
        // released.
        cancelAllTasks();

        cancelCurrent();

        clearQueue();

        running = false;

        if (thread != null) {
            thread.quitSafely();
            // Interrupting wakes the worker from take() or sleep(); the caught
            // InterruptedException lets the loop recheck running, now false, and exit instead of
            // blocking on the emptied queue.
            thread.interrupt();
        }

        // Runs 100 ms later on a Timer thread, after the worker has been told to stop.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                P2PSession.instance.setListener(null);
                P2PSession.instance.clear();
                UploadTask.clearAll();
            }
        }, 100);
    }

    /**
     * The posted runnable occupies the looper for the whole loop, so nothing else posted to this
     * handler runs until running turns false.
     */
    public final void startWorker() {
        running = true;
        thread = new HandlerThread("p2p_upload");
        thread.start();
        handler = new Handler(thread.getLooper());

        // Runs queued tasks one by one, waiting while the P2P session is busy
        handler.post(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    try {
                        if (P2PSession.instance.isBusy()) {
                            // Polls every 800 ms while the session is busy instead of taking a
                            // task.
                            Thread.sleep(800);
                            continue;
                        }
                        // Blocks until a task is queued.
                        currentTask = queue.take();
                        L.i(TAG, "take a new task ----- isCancel = " + currentTask.isCancelled() + " file = " + currentTask.file.getAbsolutePath());
                        if (currentTask.isCancelled()) {
                            // Cancelled tasks are dropped without running.
                            continue;
                        }
                        // Each task gets a new token before it runs with its own params.
                        currentTask.setToken(FileUtils.newToken());
                        currentTask.execute(currentTask.params);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Receives the media records found by queryItems.
     */
    public interface DataCallback {
        void onSuccess(ArrayList<MediaStoreManager.MediaItem> itemArrayList);
    }
}
