/*
 * Sends error logs to the shared logger under a fixed player tag; debug messages are dropped.
 */
package com.calverex.smart.plugin.tunidlvideomanager.utils;

import com.calverex.smart.android.common.utils.L;

public class LogUtil {
    // 调试日志不输出
    public static void debug(String message) {
    }

    public static void logError(String s, Throwable throwable) {
         L.e("GZLVideoPlayer", s, throwable);
    }
}
