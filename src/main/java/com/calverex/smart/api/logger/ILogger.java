package com.calverex.smart.api.logger;

/**
 * Receives the framework's log lines; LogUtil forwards to the one set by SmartInitializer.
 */
public interface ILogger {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable error);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable error);
}
