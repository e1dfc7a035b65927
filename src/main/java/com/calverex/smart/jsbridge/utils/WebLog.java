package com.calverex.smart.jsbridge.utils;

import com.calverex.smart.android.common.utils.L;

/**
 * The web container's log lines, under one tag.
 */
public class WebLog {

    private static final String TAG = "WebContainer";

    public static void log(String msg) {
        L.i(TAG, msg);
    }
}
