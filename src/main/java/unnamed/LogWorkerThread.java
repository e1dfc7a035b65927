/*
 * Hands out the looper of a single background HandlerThread, created lazily with double-checked
 * locking so that callers racing on first use all share one thread.
 */
package unnamed;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * The log uploader's worker thread: one background looper, started on first use.
 */
public final class LogWorkerThread {

    private static volatile HandlerThread thread;

    private LogWorkerThread() {
    }

    public static Looper getLooper() {
        if (thread == null) {
            synchronized (LogWorkerThread.class) {
                if (thread == null) {
                    HandlerThread t = new HandlerThread("dotdog-log-worker");
                    t.start();
                    // Assigned only after start(), so a caller reading the volatile field without
                    // the lock never sees an unstarted thread.
                    thread = t;
                }
            }
        }
        return thread.getLooper();
    }
}
