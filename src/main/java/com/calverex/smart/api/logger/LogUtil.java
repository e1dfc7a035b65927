/*
 * Static logging front that sends every call to one replaceable ILogger. It starts with
 * DefaultLogger, and setLogger swaps in the app's logger.
 */
package com.calverex.smart.api.logger;

/**
 * 日志，可支持APP端自定义日志监听。
 */
public class LogUtil {
    private static ILogger logger = new DefaultLogger();

    public static void debug(String tag, String msg) {
        logger.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        logger.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        logger.e(tag, msg, tr);
    }

    /**
     * Does the same as the three-argument error, under another name.
     */
    public static void errorWithCause(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        logger.i(tag, msg);
    }

    /**
     * 设置 Logger 对象，传入 null 时忽略
     * @param logger 监听对象
     */
    public static void setLogger(ILogger logger) {
        // Ignoring null means the logger field is never null, so no forwarding method needs a null
        // check.
        if (null == logger) {
            return;
        }
        LogUtil.logger = logger;
    }

    public static void warn(String tag, String msg) {
        logger.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        logger.w(tag, msg, tr);
    }
}
