package com.calverex.smart.asynclib;

/**
 * The thread library's log: the app hands in its logger (c.setLogger) at start, the pools write through
 * logger.log; before that, messages are dropped.
 */
public class AsyncLog {

    /** Where the library's messages go. */
    public interface L {
        void e(String tag, String msg);
    }

    public static final AsyncLog c = new AsyncLog();
    public static final AsyncLog logger = c;

    private volatile L l;

    public void setLogger(L l) {
        this.l = l;
    }

    public void log(String tag, String msg) {
        L current = l;
        if (current != null) {
            current.e(tag, msg);
        }
    }
}
