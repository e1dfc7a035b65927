// Stand-in for the Halley network SDK (IP scheduling and downloads; no registry serves it). Its
// access servers cannot be had here, so no access scheduler is ever made and no IP is scheduled.
package com.tencent.halley.downloader.task;

import java.util.concurrent.ExecutorService;

/** Runs download tasks on the executor it was set up with. */
public final class TaskManager {
    private static ExecutorService executor;

    private TaskManager() {
    }

    public static void init(ExecutorService taskExecutor) {
        executor = taskExecutor;
    }
}
