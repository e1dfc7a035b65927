/*
 * Each level method writes the message to the Android system log at its priority and then passes
 * the same level, tag and message to every registered interception through intercept.
 * Interceptions are added and removed at any time from any thread. A null message reaches both the
 * system log and the interceptions as the text "null".
 */
package com.calverex.smart.camera.utils;

import android.util.Log;

import com.calverex.smart.android.common.utils.log.ILogInterception;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The camera panels' logger: each level writes to the system log under the caller's tag. The short
 * names are the levels as the camera code calls them (a, d: debug; b: info; c, e: error; h, w: warn).
 * An added interception hears each line as well (a camera panel's debug log).
 */
public final class L {

    /**
     * Copy-on-write: each loop in intercept walks a snapshot, so an interception that removes
     * itself, or a registration on another thread, never disturbs a loop already running.
     */
    private static final List<ILogInterception> interceptions = new CopyOnWriteArrayList<>();

    private L() {
    }

    public static void a(String tag, String msg) {
        // String.valueOf turns a null message into "null" here and again in intercept.
        Log.d(tag, String.valueOf(msg));
        intercept(Log.DEBUG, tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        intercept(Log.INFO, tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        intercept(Log.ERROR, tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        intercept(Log.DEBUG, tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        intercept(Log.ERROR, tag, msg);
    }

    public static void h(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        intercept(Log.WARN, tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        intercept(Log.WARN, tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
        intercept(Log.VERBOSE, tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        intercept(Log.DEBUG, tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        intercept(Log.INFO, tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        intercept(Log.INFO, tag, msg);
    }

    public static void print(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        intercept(Log.INFO, tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        intercept(Log.WARN, tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        intercept(Log.ERROR, tag, msg);
    }

    /** The older pages' name of error. */
    public static void logError(String tag, String msg) {
        // Going through error, this also reaches the interceptions at ERROR.
        error(tag, msg);
    }

    public static void errorWithTrace(String tag, String msg, Throwable throwable) {
        // Only the system log gets the throwable's stack trace; interceptions hear just the
        // message.
        Log.e(tag, String.valueOf(msg), throwable);
        intercept(Log.ERROR, tag, msg);
    }

    public static void addLogInterception(ILogInterception interception) {
        // Null is dropped, so intercept never calls into null. Adding the same interception twice
        // makes it hear each line twice.
        if (interception != null) {
            interceptions.add(interception);
        }
    }

    public static void removeLogInterception(ILogInterception interception) {
        // Removes one occurrence; an interception never added is ignored.
        interceptions.remove(interception);
    }

    /**
     * Runs on the caller's thread; an exception from one interception reaches the logging caller
     * and the later ones in the list are skipped.
     */
    private static void intercept(int level, String tag, String msg) {
        for (ILogInterception interception : interceptions) {
            interception.log(level, tag, String.valueOf(msg));
        }
    }
}
