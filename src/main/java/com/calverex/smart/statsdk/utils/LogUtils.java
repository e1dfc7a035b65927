package com.calverex.smart.statsdk.utils;

import com.calverex.smart.android.common.utils.L;

/** The statistics SDK's log switch and error log. Written from its caller {@code AnalysisManager}. */
public final class LogUtils {

    private static boolean debug;

    private LogUtils() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void error(String tag, String message) {
        L.e(tag, message);
    }
}
