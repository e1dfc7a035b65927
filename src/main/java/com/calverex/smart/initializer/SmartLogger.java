/*
 * Adapts SmartInitializer's logger interface onto L. Errors and info are forwarded, while debug
 * and plain warnings are dropped. The throwable variants append a newline and the
 * Log.getStackTraceString text to the message before forwarding.
 */
package com.calverex.smart.initializer;

import android.util.Log;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.logger.ILogger;

@Deprecated
public class SmartLogger implements ILogger {
    @Override
    public void d(String s, String s1) {
    }

    @Override
    public void e(String s, String s1) {
        L.e(s, s1);
    }

    @Override
    public void i(String s, String s1) {
        L.i(s, s1);
    }

    @Override
    public void w(String s, String s1) {
    }

    @Override
    public void e(String s, String s1, Throwable throwable) {
        L.e(s, s1 + "\n" + Log.getStackTraceString(throwable));
    }

    @Override
    public void w(String s, String s1, Throwable throwable) {
        L.w(s, s1 + "\n" + Log.getStackTraceString(throwable));
    }
}
