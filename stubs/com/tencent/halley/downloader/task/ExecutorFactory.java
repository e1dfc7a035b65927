// Stand-in for the Halley network SDK (IP scheduling and downloads; no registry serves it). Its
// access servers cannot be had here, so no access scheduler is ever made and no IP is scheduled.
package com.tencent.halley.downloader.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The download tasks' thread pool, made once. */
public final class ExecutorFactory {
    private static ExecutorService executor;

    private ExecutorFactory() {
    }

    public static synchronized ExecutorService get() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }
}
