package com.calverex.smart.android.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's background threads. Each policy has its own bounded pool; when a pool's queue is
 * full, a task is run on the caller's thread, dropped, or put in place of the oldest waiting one,
 * as the method's name says. The backup pool takes tasks without bound.
 */
public class ThingExecutor {
    private static final int CORE = Math.max(2, Runtime.getRuntime().availableProcessors());
    private static final int QUEUE = 128;

    private static volatile ThingExecutor instance;

    private final ExecutorService callerRuns = pool(new ThreadPoolExecutor.CallerRunsPolicy());
    private final ExecutorService discard = pool(new ThreadPoolExecutor.DiscardPolicy());
    private final ExecutorService discardOldest = pool(new ThreadPoolExecutor.DiscardOldestPolicy());
    private final ExecutorService backup = Executors.newCachedThreadPool();
    private final ExecutorService single = Executors.newSingleThreadExecutor();

    public static ThingExecutor getInstance() {
        if (instance == null) {
            synchronized (ThingExecutor.class) {
                if (instance == null) {
                    instance = new ThingExecutor();
                }
            }
        }
        return instance;
    }

    private static ExecutorService pool(RejectedExecutionHandler policy) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE, CORE, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(QUEUE), policy);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public void excutorCallerRunsPolicy(Runnable task) {
        callerRuns.execute(task);
    }

    public void excutorDiscardPolicy(Runnable task) {
        discard.execute(task);
    }

    public Future<?> submitDiscardOldestPolicy(Runnable task) {
        return discardOldest.submit(task);
    }

    public void executorBackupPolicy(Runnable task) {
        backup.execute(task);
    }

    public void executeSingleThread(Runnable task) {
        single.execute(task);
    }

    public ExecutorService getSingleThreadExecutor() {
        return single;
    }

    public ExecutorService getThingExecutorService() {
        return callerRuns;
    }

    public ExecutorService getTuyaExecutorService() {
        return getThingExecutorService();
    }
}
