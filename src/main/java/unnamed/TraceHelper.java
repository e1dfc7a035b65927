package unnamed;

import android.os.SystemClock;

import com.calverex.smart.android.common.utils.L;

/**
 * Trace points of the router and the mini-app pages: begin() and finish() log the time between
 * them; trace() logs a point while traceLevel(level) has set a level above 0 (0 is off).
 */
public final class TraceHelper {
    private static final String TAG = "TraceHelper";
    private static volatile int level;
    private static volatile long begun;

    private TraceHelper() {
    }

    public static void traceLevel(int traceLevel) {
        level = traceLevel;
    }

    public static void trace() {
        if (level > 0) {
            L.d(TAG, "trace " + level + " at " + new Throwable().getStackTrace()[1]);
        }
    }

    public static void begin() {
        begun = SystemClock.elapsedRealtime();
    }

    public static void finish() {
        if (begun > 0) {
            L.d(TAG, "took " + (SystemClock.elapsedRealtime() - begun) + " ms");
            begun = 0;
        }
    }
}
