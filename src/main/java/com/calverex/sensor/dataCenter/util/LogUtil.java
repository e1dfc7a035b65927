package com.calverex.sensor.dataCenter.util;

import android.util.Log;

/**
 * Log lines of the sensor data centre, under one tag.
 */
public class LogUtil {
    private static final String TAG = "ThingSensor";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
