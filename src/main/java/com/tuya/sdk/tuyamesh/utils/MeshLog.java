/*
 * Wraps android.util.Log behind one global on/off switch and writes every message under the single
 * "Tuya" tag, with the caller's tag prefixed to the message text.
 */
package com.tuya.sdk.tuyamesh.utils;

import android.util.Log;

/**
 * 配网日志
 */

public class MeshLog {
    private static String TUYA_TAG = "Tuya";
    /**
     * Starts false, so nothing is logged until setLogSwitcher(true) is called, and the switch is
     * shared by all callers.
     */
    private static boolean isLogOn;

    public static void setLogSwitcher(boolean isOn) {
        isLogOn = isOn;
    }

    public static void d(String tag, String msg) {
        // A null tag or message drops the entry instead of logging the text "null".
        if (tag != null && msg != null && isLogOn) {
            Log.d(TUYA_TAG, tag + " " + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (tag != null && msg != null && isLogOn) {
            Log.e(TUYA_TAG, tag + " " + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (tag != null && msg != null && isLogOn) {
            Log.i(TUYA_TAG, tag + " " + msg);
        }
    }

    public static void v(String tag, String msg) {
        if (tag != null && msg != null && isLogOn) {
            Log.v(TUYA_TAG, tag + " " + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (tag != null && msg != null && isLogOn) {
            Log.w(TUYA_TAG, tag + " " + msg);
        }
    }
}
