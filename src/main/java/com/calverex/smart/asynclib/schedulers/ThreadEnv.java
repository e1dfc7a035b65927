/*
 * Hands out schedulers and executors that the whole process shares: a main-looper scheduler, a
 * cached background pool, a fixed I/O pool and a HandlerThread looper. Each one is built on first
 * request under the class lock, using double-checked locking on volatile fields, so every caller
 * gets the same instance. Both pool schedulers share one single-thread scheduled executor, which
 * only waits out delays and then hands the work to its pool. The many alias methods all return
 * either the main scheduler or the background scheduler.
 */
package com.calverex.smart.asynclib.schedulers;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's threads: the main looper, a pool for background work, a pool for I/O and a worker
 * looper. Each is made on first use.
 */
public final class ThreadEnv {

    private static volatile Scheduler main;
    private static volatile Scheduler background;
    private static volatile Scheduler io;
    private static volatile ExecutorService ioPool;
    private static volatile ScheduledExecutorService delayPool;
    private static volatile Looper workerLooper;

    private ThreadEnv() {
    }

    /**
     * Each factory keeps its own counter, so threads are named name-1, name-2 and so on. They are
     * daemons, so they do not keep the process alive.
     */
    private static ThreadFactory factory(String name) {
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }

    /**
     * A single thread is enough here, because it only waits out each delay. The work itself runs
     * on the target pool, so a slow task never holds back other delayed tasks.
     */
    private static ScheduledExecutorService delayPool() {
        // The first unlocked check skips the lock once the field is set. The second check, under
        // the lock, stops two threads that both saw null from each building one.
        if (delayPool == null) {
            synchronized (ThreadEnv.class) {
                if (delayPool == null) {
                    delayPool = Executors.newSingleThreadScheduledExecutor(factory("thread-env-delay"));
                }
            }
        }
        return delayPool;
    }

    /** A scheduler over a pool: delayed work waits on the delay thread, then goes to the pool. */
    private static Scheduler poolScheduler(ExecutorService pool) {
        return new Scheduler() {
            @Override
            public void execute(Runnable runnable) {
                pool.execute(runnable);
            }

            @Override
            public void executeDelayed(Runnable runnable, long delayMillis) {
                // The delay thread only enqueues the runnable on the pool after delayMillis. A
                // zero or negative delay enqueues it at once.
                delayPool().schedule(() -> pool.execute(runnable), delayMillis, TimeUnit.MILLISECONDS);
            }
        };
    }

    /** The main looper: work posted from the main thread too runs later, never inline. */
    public static Scheduler main() {
        if (main == null) {
            synchronized (ThreadEnv.class) {
                if (main == null) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    main = new Scheduler() {
                        @Override
                        public void execute(Runnable runnable) {
                            // A handler post is queued even when the caller is already on the main
                            // thread, so the runnable runs after the current message finishes.
                            handler.post(runnable);
                        }

                        @Override
                        public void executeDelayed(Runnable runnable, long delayMillis) {
                            handler.postDelayed(runnable, delayMillis);
                        }
                    };
                }
            }
        }
        return main;
    }

    public static Scheduler background() {
        if (background == null) {
            synchronized (ThreadEnv.class) {
                if (background == null) {
                    // The cached pool makes a new thread when none is idle and reuses idle ones,
                    // so bursts of work are never queued behind each other.
                    background = poolScheduler(Executors.newCachedThreadPool(factory("thread-env-bg")));
                }
            }
        }
        return background;
    }

    public static ExecutorService ioExecutor() {
        if (ioPool == null) {
            synchronized (ThreadEnv.class) {
                if (ioPool == null) {
                    // Uses at least two threads. For example, 8 cores give 8 threads and 1 core
                    // gives 2.
                    int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
                    ioPool = Executors.newFixedThreadPool(threads, factory("thread-env-io"));
                }
            }
        }
        return ioPool;
    }

    public static Scheduler io() {
        if (io == null) {
            synchronized (ThreadEnv.class) {
                if (io == null) {
                    // Wraps the same pool that ioExecutor returns, so work sent through io() and
                    // through ioExecutor() competes for the same threads.
                    io = poolScheduler(ioExecutor());
                }
            }
        }
        return io;
    }

    /** The looper of a new background thread of that name (the same as unnamed.ThreadUtils'). */
    public static Looper createLooper(String name) {
        return unnamed.ThreadUtils.createLooper(name);
    }

    /** A looper on its own thread, for handlers that must stay off the main thread. */
    public static Looper workerLooper() {
        if (workerLooper == null) {
            synchronized (ThreadEnv.class) {
                if (workerLooper == null) {
                    HandlerThread thread = new HandlerThread("thread-env-worker");
                    thread.start();
                    // getLooper blocks until the started thread has prepared its looper, so the
                    // value stored here is never null.
                    workerLooper = thread.getLooper();
                }
            }
        }
        return workerLooper;
    }

    /** Makes the main and background schedulers now, so that later calls find them ready. */
    public static void prepare() {
        // Builds only main and background. The I/O pool, the delay thread and the worker looper
        // are still made on first use.
        main();
        background();
    }

    /**
     * All five main-thread aliases return the single scheduler that main() builds.
     */
    public static Scheduler mainThread() {
        return main();
    }

    public static Scheduler ui() {
        return main();
    }

    public static Scheduler mainExecutor() {
        return main();
    }

    public static Scheduler mainThreadExecutor() {
        return main();
    }

    public static Scheduler uiExecutor() {
        return main();
    }

    /**
     * All six of these aliases return the background scheduler. This includes delayScheduler,
     * whose delays also go through the shared delay thread.
     */
    public static Scheduler executor() {
        return background();
    }

    public static Scheduler backgroundExecutor() {
        return background();
    }

    public static Scheduler getExecutor() {
        return background();
    }

    public static Scheduler defaultExecutor() {
        return background();
    }

    public static Scheduler scheduler() {
        return background();
    }

    public static Scheduler delayScheduler() {
        return background();
    }
}
