/*
 * Static logging helpers that pass each tag and message straight to the matching level method of
 * L, so callers never use L directly.
 */
package com.tuya.smart.api.logger;

import com.calverex.smart.android.common.utils.L;

public class LogUtil {

    public static void v(String tag, String msg) {
        L.v(tag, msg);
    }

    public static void i(String tag, String msg) {
        L.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        L.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        L.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        L.e(tag, msg);
    }
}
