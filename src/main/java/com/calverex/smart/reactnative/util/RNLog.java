/*
 * Sends log lines to the app's logger L under the caller's tag, such as one of the four tags
 * below. d goes to L.d, i and log both go to L.i, and e, error and logError all go to L.e.
 */
package com.calverex.smart.reactnative.util;

import com.calverex.smart.android.common.utils.L;

/** The React Native host's log: each line goes to the app's log under the given tag. */
public final class RNLog {
    public static final String TAG_LOAD = "RN-Load";
    public static final String TAG_PAGE = "RN-Page";
    public static final String TAG_PANEL = "RN-Panel";
    public static final String TAG_PERF = "RN-Perf";

    private RNLog() {
    }

    public static void d(String tag, String msg) {
        L.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        L.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        L.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        L.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        L.e(tag, msg);
    }

    public static void logError(String tag, String msg) {
        L.e(tag, msg);
    }
}
