package com.calverex.smart.android.common.utils.log;

/**
 * Hears each line that the app's logger (L) writes, once added with L.addLogInterception; the
 * level is an android.util.Log priority.
 */
public interface ILogInterception {
    void log(int level, String tag, String msg);
}
