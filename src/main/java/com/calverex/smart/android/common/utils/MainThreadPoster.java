package com.calverex.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread. Written from its callers.
 */
public enum MainThreadPoster {
    INSTANCE;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable task) {
        handler.post(task);
    }
}
