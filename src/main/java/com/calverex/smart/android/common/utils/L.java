package com.calverex.smart.android.common.utils;

import android.util.Log;

import com.calverex.smart.android.common.utils.log.ILogInterception;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's logger. Debug, info and verbose lines are written while the log switch is on (debug
 * builds); warnings and errors always. The level is an android.util.Log priority.
 */
public class L {

    private static boolean logSwitcher = false;

    private static final List<ILogInterception> interceptions = new CopyOnWriteArrayList<>();

    /** Hands each line that is written from now on to the interception too. */
    public static void addLogInterception(ILogInterception interception) {
        if (interception != null) interceptions.add(interception);
    }

    public static void removeLogInterception(ILogInterception interception) {
        interceptions.remove(interception);
    }

    private static void intercept(int level, String tag, String msg) {
        for (ILogInterception interception : interceptions) {
            interception.log(level, tag, String.valueOf(msg));
        }
    }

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
        if (logSwitcher) {
            Log.v(tag, String.valueOf(msg));
            intercept(Log.VERBOSE, tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (logSwitcher) {
            Log.d(tag, String.valueOf(msg));
            intercept(Log.DEBUG, tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (logSwitcher) {
            Log.d(tag, String.valueOf(msg), tr);
            intercept(Log.DEBUG, tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (logSwitcher) {
            Log.i(tag, String.valueOf(msg));
            intercept(Log.INFO, tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (logSwitcher) {
            Log.i(tag, String.valueOf(msg), tr);
            intercept(Log.INFO, tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        intercept(Log.WARN, tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
        intercept(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        intercept(Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
        intercept(Log.ERROR, tag, msg);
    }

    /** Writes a line that is kept on this device whatever the switch says. */
    public static void logInLocal(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        intercept(Log.INFO, tag, msg);
    }

    /** Writes an event meant for the server's log; here it goes to the device log. */
    public static void logServer(String type, Object data) {
        Log.i("logServer", type + " " + data);
        intercept(Log.INFO, "logServer", type + " " + data);
    }

    /** Writes a named event with its message for the server's log; here it goes to the device log. */
    public static void logToServer(String key, String msg) {
        logServer(key, msg);
    }

    public static void logJson(String tag, String json) {
        if (logSwitcher) {
            Log.d(tag, String.valueOf(json));
            intercept(Log.DEBUG, tag, json);
        }
    }
}
