/*
 * Runs file downloads through ThingFileDownloader, keeping one running task per URL, directory and
 * name combination and attaching timeouts through an Android Handler. startDownload either creates
 * a task, stores it in the tasks map and schedules two delayed messages, or, for a key already
 * present, swaps in the new listener and re-arms both messages. The downloader's finish or error
 * callback removes the task, notifies the current listener and clears the messages. handleMessage
 * treats the first message as a foreground timeout, which fails and detaches the listener while
 * the download keeps running. It treats the second as a background timeout, which drops and
 * cancels the task.
 */
package com.zenlanex.smart.gzlminiapp.core.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.utils.LooperCompat;
import com.zenlanex.smart.gzlminiapp.core.utils.MD5Utils;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.utilscore.ThingFileDownloader;
import com.calverex.utilscore.filedownloader.Downloader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class GZLDownloadManager implements Handler.Callback {

    /**
     * An entry lives from startDownload until finish, error or background timeout removes it.
     * Whichever of these paths removes it first is the only one that acts.
     */
    private final Map<String, TaskConfig> tasks = new ConcurrentHashMap<>();

    /**
     * Bound to the constructor thread's looper; both timeout messages are delivered here and
     * handled by handleMessage.
     */
    private final Handler handler;

    private final Builder builder;

    @NonNull
    private String buildTaskKey(String downUrl, String downDir, String destName) {
        // Hashing the joined parts means the same URL, directory and name always give the same
        // key. The raw concatenation is used if the hash comes back empty.
        String taskKey = MD5Utils.getMD5(downUrl + downDir + destName);
        if (TextUtils.isEmpty(taskKey)) {
            taskKey = downUrl + downDir + destName;
        }
        return taskKey;
    }

    public void startDownload(String downUrl, String downDir, String destName, boolean overwrite, final IDownloadListener listener) {

        String taskKey = buildTaskKey(downUrl, downDir, destName);

        GZLLog.info("GZLDownloadManager", String.format("task %s for downURL %s, downDir %s, destName %s start download", taskKey, downUrl, downDir, destName));

        // A hit means the same file is already being fetched, so no second download is started.
        TaskConfig taskConfig = tasks.get(taskKey);

        if (taskConfig == null) {
            Downloader.OnDownloaderListener downloaderListener = new Downloader.OnDownloaderListener() {

                @Nullable
                private TaskConfig removeTask() {
                    return tasks.remove(taskKey);
                }

                @Override
                public void onDownloadProgress(int currentProgress) {
                }

                @Override
                public void onDownloadError(int errorCode, String errorMsg) {
                    GZLLog.info("GZLDownloadManager", String.format("%s onDownloadError for errorMsg: %s", taskKey, errorMsg));

                    TaskConfig taskConfig = removeTask();

                    if (taskConfig == null) {
                        return;
                    }

                    // The listener may be null after a foreground timeout detached it; the task
                    // still removes itself and clears its messages.
                    if (taskConfig.getListener() != null) {
                        taskConfig.getListener().onError(errorMsg);
                    }

                    // Clears both pending timeout messages, which are matched by the task's
                    // hashCode in what.
                    handler.removeMessages(taskConfig.getTask().hashCode());
                }

                @Override
                public void onDownloadFinish(String absolutePath) {
                    GZLLog.info("GZLDownloadManager", String.format("%s onDownloadFinish...", taskKey));

                    TaskConfig taskConfig = removeTask();

                    if (taskConfig == null) {
                        return;
                    }

                    if (taskConfig.getListener() != null) {
                        taskConfig.getListener().onSuccess(absolutePath);
                    }

                    handler.removeMessages(taskConfig.getTask().hashCode());
                }
            };

            // The overwrite choice takes effect only for a new task; a later call with the same
            // key keeps the first call's setting.
            ThingFileDownloader.DownloadTask downloadTask = ThingFileDownloader.newBuilder(GZLWrapper.instance.getApplication())
                    .setUrl(downUrl) //  下载文件URL
                    .setDestination(downDir, destName) //   下载文件本地路径
                    .setOverwrite(overwrite)// 是否覆盖己下载文件
                    .setListener(downloaderListener)
                    .build();

            taskConfig = new TaskConfig(downloadTask, listener);

            // Stored before start, so removeTask can find the entry whenever a callback arrives.
            tasks.put(taskKey, taskConfig);

            // Both timeout messages share what = the task's hashCode, so a single removeMessages
            // call clears both. With the defaults they fire at 40 s and 40 + 300 = 340 s.
            handler.sendMessageDelayed(Message.obtain(handler, downloadTask.hashCode(), 1, 0, listener), builder.foregroundTimeout);

            // background timeout message
            handler.sendMessageDelayed(Message.obtain(handler, downloadTask.hashCode(), null), builder.foregroundTimeout + builder.backgroundTimeout);

            // Started only after the map entry and both timeouts are in place.
            downloadTask.start();

            GZLLog.info("GZLDownloadManager", String.format("%s create new download job, start downloading...", taskKey));

        } else {

            GZLLog.info("GZLDownloadManager", String.format("%s has background download job, continue downloading...", taskKey));

            // Replaces the previous listener rather than adding to it, so an earlier caller is no
            // longer told of finish or error.
            taskConfig.setListener(listener);

            ThingFileDownloader.DownloadTask task = taskConfig.getTask();

            // This clears both pending messages, including the background one. Both are re-armed
            // below.
            handler.removeMessages(task.hashCode());

            // Timeouts restart from now, giving the new caller a full foreground window and
            // pushing back the background limit.
            handler.sendMessageDelayed(Message.obtain(handler, task.hashCode(), 1, 0, listener), builder.foregroundTimeout);

            handler.sendMessageDelayed(Message.obtain(handler, task.hashCode(), null), builder.foregroundTimeout + builder.backgroundTimeout);
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // With no tasks left, no message can match, so it is left unhandled.
        if (tasks == null || tasks.size() <= 0) {
            return false;
        }

        Map.Entry<String, TaskConfig> timeoutItem = null;

        // Finds the task by comparing what with each task's hashCode; a message whose task has
        // already left the map is ignored.
        for (Map.Entry<String, TaskConfig> item : tasks.entrySet()) {
            if (msg.what == item.getValue().getTask().hashCode()) {
                timeoutItem = item;
                break;
            }
        }

        if (timeoutItem == null) {
            return false;
        }

        // arg1 is 1 only on the foreground message; the background one is obtained without arg1,
        // so it is 0.
        if (1 == msg.arg1) {
            Object obj = msg.obj;

            if (obj instanceof IDownloadListener) {
                // download in foreground

                GZLLog.warn("GZLDownloadManager", String.format("%s download foreground timeout", timeoutItem.getKey()));

                // Fails the caller with DOWNLOAD TIMEOUT. Clearing the listener afterwards stops a
                // later finish or error from reporting to it a second time, while the download
                // keeps going.
                timeoutItem.getValue().getListener().onError("DOWNLOAD TIMEOUT");

                timeoutItem.getValue().setListener(null);
            }

        } else {
            // download in background
            GZLLog.warn("GZLDownloadManager", String.format("%s download background timeout", timeoutItem.getKey()));

            // Removed before cancel, so an error callback raised by the cancellation finds no
            // entry and returns without notifying anyone.
            tasks.remove(timeoutItem.getKey());

            // cancel task
            timeoutItem.getValue().getTask().cancel();

        }


        // Returning true tells the Handler the message was consumed.
        return true;
    }

    private GZLDownloadManager(Builder builder) {
        this.builder = builder;

        // Prepares a looper for a calling thread that lacks one, so that the Handler can be built
        // on it.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        Looper looper = Looper.myLooper();

        LooperCompat.INSTANCE.checkLooper(looper);

        handler = new Handler(looper, this);
    }

    static class Builder {
        /**
         * Both values are milliseconds, since they are passed straight to sendMessageDelayed:
         * 40 s for the waiting caller, then 300 s more in the background.
         */
        private int foregroundTimeout = 40 * 1000;

        private int backgroundTimeout = 300 * 1000;

        public GZLDownloadManager build() {
            return new GZLDownloadManager(this);
        }
    }

    /**
     * Pairs a running download with the listener to notify. The task is fixed, while the listener
     * may be replaced by a repeat startDownload or cleared by a foreground timeout.
     */
    private static class TaskConfig {
        private final ThingFileDownloader.DownloadTask task;

        @Nullable
        private IDownloadListener listener;

        public TaskConfig(ThingFileDownloader.DownloadTask task, @Nullable IDownloadListener listener) {
            this.task = task;
            this.listener = listener;
        }

        public ThingFileDownloader.DownloadTask getTask() {
            return task;
        }

        public IDownloadListener getListener() {
            return listener;
        }

        public void setListener(IDownloadListener listener) {
            this.listener = listener;
        }
    }
}
