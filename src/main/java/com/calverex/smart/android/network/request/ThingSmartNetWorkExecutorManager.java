/*
 * One shared pool of four named threads. Calls beyond four wait in an unbounded queue, and because
 * core threads may time out, idle threads end after 60 seconds.
 */
package com.calverex.smart.android.network.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The threads on which the API calls are made. */
public class ThingSmartNetWorkExecutorManager {
    private static final ThreadPoolExecutor BUSINESS = new ThreadPoolExecutor(4, 4, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), r -> new Thread(r, "thing-business"));

    static {
        BUSINESS.allowCoreThreadTimeOut(true);
    }

    public static ExecutorService getBusinessExecutor() {
        return BUSINESS;
    }
}
