/*
 * Lazily creates the executors used for tracking. All event building runs on one worker thread
 * with an unbounded queue, in submission order, while a general executor comes from ThreadEnv.
 * MainThreadExecutor forwards tasks to ThreadEnv's main-thread executor. Initialisation is a plain
 * null check on static fields.
 */
package com.calverex.android.tracker.core;

import androidx.annotation.NonNull;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TrackExecutors {

    private static Executor threadEnvExecutor;
    private static Executor trackerExecutor;

    private static class MainThreadExecutor implements Executor {

        @Override
        public void execute(@NonNull Runnable command) {
            ThreadEnv.mainThreadExecutor().execute(command);
        }
    }

    /**
     * Names threads "tracker-pool-N-thread-M", where N counts factories and M counts threads
     * within one factory.
     */
    private static class TrackerThreadFactory implements ThreadFactory {

        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup threadGroup;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        TrackerThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            // Uses the security manager's thread group when one is installed, and otherwise the
            // creating thread's group.
            threadGroup = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            namePrefix = "tracker-pool-" + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 leaves the stack size to the runtime.
            Thread t = new Thread(threadGroup, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            // New threads inherit the daemon state and priority of the thread that creates them,
            // so both are reset here.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }

    private static TrackerThreadFactory newThreadFactory() {
        return new TrackerThreadFactory();
    }

    public static Executor getThreadEnvExecutor() {
        if (threadEnvExecutor == null) {
            threadEnvExecutor = ThreadEnv.defaultExecutor();
        }
        return threadEnvExecutor;
    }

    public static Executor getTrackerExecutor() {
        if (trackerExecutor == null) {
            // One core and one maximum thread make the pool serial. The unbounded queue means
            // submissions are never rejected, and the keep-alive of 0 does not apply because core
            // threads do not time out.
            trackerExecutor = new ThreadPoolExecutor(1, 1,
                    0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(), newThreadFactory());
        }
        return trackerExecutor;
    }
}
