package com.calverex.utilscore.logger;

/**
 * Where the core utilities' log lines go; the app hands one in at start-up.
 */
public interface ILogger {
    void d(String tag, String content);

    void e(String tag, String content);

    void i(String tag, String content);

    void v(String tag, String content);

    void w(String tag, String content);

    void e(String tag, String content, Throwable throwable);
}
