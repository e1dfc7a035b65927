package com.calverex.utilscore.logger;

import com.calverex.smart.android.common.utils.L;

/**
 * The utilities' logger: it writes through the app's logger L, with its switch and level.
 * The one-letter names are the short forms that part of the callers use.
 */
public class ThingLogUtil {

    public static void debug(String tag, String msg) {
        L.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        L.e(tag, msg);
    }

    public static void errorWithCause(String tag, String msg, Throwable tr) {
        L.e(tag, msg, tr);
    }

    public static void warn(String tag, String msg) {
        L.w(tag, msg);
    }
}
