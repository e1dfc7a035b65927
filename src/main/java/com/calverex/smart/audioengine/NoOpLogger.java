package com.calverex.smart.audioengine;

import android.annotation.SuppressLint;

import com.calverex.smart.audioengine.toolkit.api.ILog;

/**
 * A no-op logger that discards all log messages
 */
@SuppressLint("all")
public class NoOpLogger implements ILog {
    @Override
    public void v(String tag, String msg) {
        // no-op
    }

    @Override
    public void d(String tag, String msg) {
        // no-op
    }

    @Override
    public void w(String tag, String msg) {
        // no-op
    }

    @Override
    public void e(String tag, String msg) {
        // no-op
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        // no-op
    }

    @Override
    public void i(String tag, String msg) {
        // no-op
    }
}
