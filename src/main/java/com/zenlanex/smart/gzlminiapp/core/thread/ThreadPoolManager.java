/*
 * Runs the container's background and main-thread work. File and network tasks go to a pool of
 * worker threads. Delayed tasks wait on one scheduler thread and are then handed to that pool.
 * Main-thread tasks are posted to a handler on the main looper. All state is static and shared by
 * every caller.
 */
package com.zenlanex.smart.gzlminiapp.core.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** The container's threads: a worker pool for file and network work, and the main thread. */
public final class ThreadPoolManager {

    /**
     * Cached pool: idle threads are reused and new ones are made when all are busy, so a task
     * never waits behind another.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    private static final ScheduledExecutorService DELAYED = Executors.newSingleThreadScheduledExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadPoolManager() {
    }

    public static void execute(Runnable runnable) {
        WORKERS.execute(runnable);
    }

    public static Future<?> submit(Runnable runnable) {
        return WORKERS.submit(runnable);
    }

    public static void executeDelayed(Runnable runnable, long delayMillis) {
        // The scheduler thread only times the delay; the task runs on a worker, so a long task
        // can't hold up other delayed ones.
        DELAYED.schedule(() -> WORKERS.execute(runnable), delayMillis, TimeUnit.MILLISECONDS);
    }

    public static void runOnWorkerThread(Runnable runnable) {
        execute(runnable);
    }

    /** Runs on the main thread: at once when called there, else posted. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }

    /**
     * Always posts, even on the main thread, so the task runs after the current one returns,
     * unlike runOnMainThread.
     */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
