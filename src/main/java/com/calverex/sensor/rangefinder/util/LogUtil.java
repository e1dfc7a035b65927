/*
 * Each of the three levels hands its message on with the one TAG constant, so callers never pass a
 * tag themselves.
 */
package com.calverex.sensor.rangefinder.util;

import com.calverex.smart.android.common.utils.L;

/** The rangefinder's log, under one tag. */
public final class LogUtil {
    private static final String TAG = "RangeFinder";

    private LogUtil() {}

    public static void info(String msg) {
        L.i(TAG, msg);
    }

    public static void debug(String msg) {
        L.d(TAG, msg);
    }

    public static void error(String msg) {
        L.e(TAG, msg);
    }
}
