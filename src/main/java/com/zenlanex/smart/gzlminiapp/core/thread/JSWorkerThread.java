package com.zenlanex.smart.gzlminiapp.core.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The one thread on which a mini app's JS engine runs: work is posted to it in order (at once or
 * after a delay), taken back, or handed to the main thread; quit ends it after the work posted.
 */
public class JSWorkerThread {

    private final HandlerThread thread = new HandlerThread("gzl-js-worker");
    private final Handler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public JSWorkerThread() {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public void postToMainThread(Runnable task) {
        mainHandler.post(task);
    }

    public void remove(Runnable task) {
        handler.removeCallbacks(task);
    }

    /** Told of work that fails on this thread (the thread ends with it, as a looper's thread does). */
    public void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        thread.setUncaughtExceptionHandler(handler);
    }

    public boolean isWorkerThread() {
        return Thread.currentThread() == thread;
    }

    public void quit() {
        thread.quitSafely();
    }
}
