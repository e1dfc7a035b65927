/*
 * Adapts this ILogger to L: d and single-argument w calls do nothing, while e and i pass tag and
 * message unchanged to the same-named methods of L. The throwable variants fold the stack trace
 * into the message text.
 */
package com.calverex.smart.wrapper.api;

import android.util.Log;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.logger.ILogger;

/**
 * Bridges {@link ILogger} to {@link L}; debug and plain warning messages are dropped.
 */
@Deprecated
public class SmartLogger implements ILogger {
    @Override
    public void d(String tag, String msg) {

    }

    @Override
    public void e(String tag, String msg) {
        L.e(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        L.i(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {

    }

    @Override
    public void e(String TAG, String msg, Throwable tr) {
        // The throwable becomes part of one string: for msg "failed", L.e receives "failed", a
        // newline, then the text from Log.getStackTraceString.
        L.e(TAG, msg + "\n" + Log.getStackTraceString(tr));
    }

    @Override
    public void w(String TAG, String msg, Throwable tr) {
        L.w(TAG, msg + "\n" + Log.getStackTraceString(tr));
    }
}
