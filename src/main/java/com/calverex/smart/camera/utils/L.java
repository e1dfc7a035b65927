package com.calverex.smart.camera.utils;

import android.util.Log;

/**
 * The camera panels' logger: each level writes to the system log under the caller's tag. The short
 * names are the levels as the camera code calls them (a, d: debug; b: info; c, e: error; h, w: warn).
 */
public final class L {

    private L() {
    }

    public static void a(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void b(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void c(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void h(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** The older pages' name of error. */
    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void errorWithTrace(String tag, String msg, Throwable throwable) {
        Log.e(tag, String.valueOf(msg), throwable);
    }
}
