/*
 * Detects a stalled main thread and records periodic stack samples of a monitored thread for up to
 * 65 seconds. The watchdog thread repeatedly posts a checker to the front of the main thread's
 * message queue, waits out its timeout, and reports to its listener once the checker has not run
 * or ran too late. The sampling thread pushes one MainThreadSample per interval to AnrMonitorTool
 * and stops both itself and the watchdog when its time limit passes. The two threads share the
 * outer instance's startTime and watchDog fields, and stop() ends both by clearing their running
 * flags.
 */
package com.calverex.anr.monitor.block;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.SystemClock;

import com.calverex.anr.monitor.AnrMonitorTool;
import com.calverex.anr.monitor.sentinel.MainThreadSample;

/**
 * Watches the main thread for ANRs and periodically samples the Java stack of a monitored thread.
 */
public class AnrMonitor {

    /**
     * Log tag
     */
    private final String tag = "AnrMonitor";

    /**
     * Watchdog that checks the responsiveness of the main thread
     */
    private MainThreadWatchDog watchDog;
    /**
     * Thread that samples the Java stack of the monitored thread
     */
    private JavaStacktraceThread stackThread;
    /**
     * Sampling interval
     */
    private int interval = 500;

    /**
     * Time when stack sampling was started
     */
    private long startTime;

    /**
     * Returns the instance held by BlockMonitorHolder, which the JVM creates on the first access
     * to that holder class.
     */
    public static AnrMonitor getInstance() {
        return AnrMonitor.BlockMonitorHolder.INSTANCE;
    }


    public AnrMonitor() {
    }


    /**
     * Stop monitoring performance of the main thread
     */
    public synchronized void stop() {
        // Clearing each running flag lets the thread finish its current pass and exit; nulling the
        // fields makes a second stop() do nothing and keeps the sampler from touching a stopped
        // watchdog.
        if (stackThread != null) {
            stackThread.stopSampling();
            stackThread = null;
        }
        if (watchDog != null) {
            watchDog.stopWatching();
            watchDog = null;
        }
    }

    interface AnrWatchdogListener {
        void onAnrDetected();
    }

    private class MainThreadWatchDog extends Thread {
        private int timeoutMillis;
        private Handler handler;
        private AnrChecker checker;
        private AnrWatchdogListener listener;
        private boolean running;

        public void stopWatching() {
            running = false;
        }

        @Override
        @TargetApi(16)
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // Each pass posts the checker, waits out timeoutMillis, then reads the checker's
            // result under the same monitor that the checker writes under.
            while (running) {
                synchronized (this) {
                    checker.schedule();
                    long remaining = timeoutMillis;
                    long waitStart = SystemClock.uptimeMillis();
                    // Wait the full timeout even if woken up early
                    for (; remaining > 0L; remaining = timeoutMillis - (SystemClock.uptimeMillis() - waitStart)) {
                        try {
                            // wait releases this monitor, so AnrChecker.run can take it on the
                            // main thread while the watchdog waits; an interrupt only restarts the
                            // wait for the time left.
                            wait(remaining);
                        } catch (InterruptedException e) {
                            e.toString();
                        }
                    }
                    // continue skips the listener and starts the next pass with a fresh post.
                    if (!checker.isBlocked()) {
                        continue;
                    }
                }
                // The listener runs outside the lock, and the watchdog stops after calling it, so
                // a watchdog with a listener reports at most one ANR per run.
                if (listener != null) {
                    listener.onAnrDetected();
                    stopWatching();
                }
            }
        }

        @Override
        public synchronized void start() {
            super.start();
            running = true;
        }

        /**
         * Posted to the front of the main thread's queue to measure how long it takes to run
         */
        private class AnrChecker implements Runnable {
            private boolean completed;
            private long postTime;
            private long runTime;

            boolean isBlocked() {
                // Blocked when the main thread has not run the checker by the end of the wait, or
                // ran it 5000 ms or more after posting; e.g. posted at 1000 and run at 6200 gives
                // 5200, so blocked.
                return !completed || runTime - postTime >= 5000L;
            }

            void schedule() {
                completed = false;
                postTime = SystemClock.uptimeMillis();
                // Posting at the front puts the checker ahead of messages already waiting, so the
                // delay measures the message the main thread is busy with rather than the queue
                // backlog.
                handler.postAtFrontOfQueue(this);
            }

            @Override
            public void run() {
                // Writing under the watchdog's monitor makes these values visible to the
                // watchdog's read in the same monitor.
                synchronized (MainThreadWatchDog.this) {
                    completed = true;
                    runTime = SystemClock.uptimeMillis();
                }
            }
        }
    }

    private class JavaStacktraceThread extends Thread {
        private Thread monitoredThread;
        private boolean running;

        public void stopSampling() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    // Give up after 65 seconds of sampling
                    if (SystemClock.uptimeMillis() - startTime >= 65000L) {
                        stopSampling();
                        if (watchDog != null) {
                            watchDog.stopWatching();
                        }
                    }
                    // Each sample carries elapsedRealtime, -1 and the monitored thread's state and
                    // stack as read from this thread; a sample is still pushed on the pass that
                    // reaches the limit.
                    AnrMonitorTool.Companion.getInstance().pushStack(new MainThreadSample(
                            SystemClock.elapsedRealtime(), -1L,
                            monitoredThread.getState(), monitoredThread.getStackTrace()));
                    // The sleep sets the sampling rate: at 500 ms about 130 samples fit in the 65
                    // s window.
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    // An interrupt ends sampling by throwing out of run.
                    throw new RuntimeException(e);
                }
            }
        }

        @Override
        public synchronized void start() {
            super.start();
            // startTime lives on the outer AnrMonitor and is read by run() for the 65 s limit.
            startTime = SystemClock.uptimeMillis();
            running = true;
        }
    }

    /**
     * Lazy holder for the singleton instance
     */
    private static class BlockMonitorHolder {
        static AnrMonitor INSTANCE = new AnrMonitor();
    }


}
