/*
 * Background thread that detects a stalled main thread. When the tick counter is zero, it posts a
 * runnable to the main looper that zeroes the counter. It then adds the interval to the counter
 * and sleeps. If the counter is still non-zero on waking, the main thread has not run the reset.
 * The accumulated time then goes to an interceptor that can postpone the decision, or else an
 * AnrError is built and passed to the listener. Only one report is made per stall, and an
 * interrupt ends the loop.
 */
package com.tuya.android.anr.watchdog;

import android.os.Handler;
import android.os.Looper;

/**
 * 自定义的ANR监控Watch dog，定时进行扫描
 */
class AnrWatchDog extends Thread {
    /**
     * The default listener throws the error on the watchdog thread; run does not catch it, so the
     * thread stops.
     */
    private static final ANRListener defaultAnrListener;

    static {
        defaultAnrListener = new AnrWatchDog.ANRListener() {
            @Override
            public void onAnrDetected(AnrError error) {
                throw error;
            }
        };
    }

    /**
     * Returning 0 means every detected stall is reported at once, with no extra wait.
     */
    private static final AnrWatchDog.ANRInterceptor defaultInterceptor;

    static {
        defaultInterceptor = new AnrWatchDog.ANRInterceptor() {
            @Override
            public long intercept(long duration) {
                return 0;
            }
        };
    }

    /**
     * The default does nothing; run still returns after an interrupt during sleep.
     */
    private static final InterruptionListener defaultInterruptionListener;

    static {
        defaultInterruptionListener = new AnrWatchDog.InterruptionListener() {
            @Override
            public void onInterrupted(InterruptedException exception) {
            }
        };
    }

    private ANRListener anrListener = defaultAnrListener;
    private ANRInterceptor interceptor = defaultInterceptor;
    private InterruptionListener interruptionListener = defaultInterruptionListener;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String processName = "";
    private boolean includeAllThreads = false;
    private final int timeoutMillis;
    /**
     * Holds the milliseconds the main thread has not yet acknowledged, with 0 meaning
     * acknowledged. It is volatile because the watchdog adds to it while the main thread resets
     * it.
     */
    private volatile long lastTickMillis = 0;
    /**
     * Suppresses repeat reports for the same stall until the main thread runs the reset.
     */
    private volatile boolean anrReported = false;


    public interface ANRListener {
        void onAnrDetected(AnrError error);
    }

    public interface ANRInterceptor {
        long intercept(long duration);
    }

    public interface InterruptionListener {
        void onInterrupted(InterruptedException exception);
    }

    public AnrWatchDog(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public AnrWatchDog() {
        this(5000);
    }

    /**
     * Passing null restores the default listener.
     */
    public AnrWatchDog setAnrListener(ANRListener listener) {
        if (listener == null) {
            anrListener = defaultAnrListener;
        } else {
            anrListener = listener;
        }
        return this;
    }

    /**
     * Runs on the main thread. Running it at all proves the main loop is alive, and clearing
     * anrReported re-arms detection.
     */
    private final Runnable resetTickRunnable = new Runnable() {
        @Override
        public void run() {
            lastTickMillis = 0;
            anrReported = false;
        }
    };

    @Override
    public void run() {
        setName("ANR-WatchDog");

        long interval = timeoutMillis;
        while (!isInterrupted()) {
            // A reset is posted only when the counter is zero, so at most one is pending. While
            // the main thread stays blocked, the counter keeps growing. For example, with a 2000
            // ms timeout and a blocked main thread, the counter is 2000 after the first sleep, and
            // a stall is detected.
            boolean needPost = lastTickMillis == 0;
            lastTickMillis += interval;
            if (needPost) {
                mainHandler.post(resetTickRunnable);
            }

            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                interruptionListener.onInterrupted(e);
                return;
            }

            if (lastTickMillis != 0 && !anrReported) {
                // The interceptor receives the total unacknowledged time. A positive return
                // becomes the next sleep, and the counter keeps accumulating, so a 3000 return
                // after 2000 leads to intercept(5000) next round.
                long newInterval = this.interceptor.intercept(lastTickMillis);
                //判定是否是一个ANR，如果判定是一个ANR，那么就需要上报这个ANR
                if (newInterval > 0) {
                    interval = newInterval;
                    continue;
                }

                AnrError error;

                // A non-null process name builds a full error, which can include all threads; null
                // limits the error to the main thread.
                if (this.processName != null) {
                    error = AnrError.New(lastTickMillis, processName, includeAllThreads);
                } else {
                    error = AnrError.NewMainOnly(lastTickMillis);
                }
                anrListener.onAnrDetected(error);

                // This restores the base interval so a longer interval from the interceptor does
                // not carry into later checks.
                interval = timeoutMillis;
                anrReported = true;
            }
        }
    }

}
