/*
 * Shares one executor, created on first use through a holder class: 5 core threads, up to 10, and
 * extra idle threads end after 10 seconds.
 */
package com.tuya.smart.litho.mist.debugTool;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    public static ThreadPoolExecutor getInstance() {
        return SingleHolder.executor;
    }

    static class SingleHolder {
        /**
         * SynchronousQueue holds no tasks, so a submission while all 10 threads are busy is
         * rejected.
         */
        private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 10, 10000, TimeUnit.MILLISECONDS, new SynchronousQueue<Runnable>());

        private SingleHolder() {
        }
    }

}
