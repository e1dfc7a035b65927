package com.calverex.smart.android.common.utils;

import android.util.Log;

/**
 * The app's logger. Debug, info and verbose lines are written while the log switch is on (debug
 * builds); warnings and errors always. The level is an android.util.Log priority.
 */
public class L {

    private static boolean logSwitcher = false;

    public static void setLogSwitcher(boolean on) {
        logSwitcher = on;
    }

    public static boolean getLogStatus() {
        return logSwitcher;
    }

    /** Lowest priority that is written: VERBOSE with the switch on, WARN otherwise. */
    public static int getLevel() {
        return logSwitcher ? Log.VERBOSE : Log.WARN;
    }

    public static void v(String tag, String msg) {
        if (logSwitcher) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (logSwitcher) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (logSwitcher) Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        if (logSwitcher) Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (logSwitcher) Log.i(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /** Writes a line that is kept on this device whatever the switch says. */
    public static void logInLocal(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /** Writes an event meant for the server's log; here it goes to the device log. */
    public static void logServer(String type, Object data) {
        Log.i("logServer", type + " " + data);
    }

    /** Writes a named event with its message for the server's log; here it goes to the device log. */
    public static void logToServer(String key, String msg) {
        logServer(key, msg);
    }

    public static void logJson(String tag, String json) {
        if (logSwitcher) Log.d(tag, String.valueOf(json));
    }
}
