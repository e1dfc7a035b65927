/*
 * Logger that LogUtil starts with until an app logger is set. As shown, none of its methods writes
 * anything.
 */
package com.calverex.smart.api.logger;

import android.annotation.SuppressLint;

import com.calverex.smart.api.SmartInitializer;

@SuppressLint({"ThingLogUse"})
public class DefaultLogger implements ILogger {

    @Override
    public void d(String tag, String msg) {
        // The debug flag is read here, but nothing happens whether or not it is set.
        if (SmartInitializer.debugEnabled) {
        }
    }

    @Override
    public void e(String tag, String msg) {
    }

    @Override
    public void e(String tag, String msg, Throwable error) {
    }

    @Override
    public void i(String tag, String msg) {
        if (SmartInitializer.debugEnabled) {
        }
    }

    @Override
    public void w(String tag, String msg) {
    }

    @Override
    public void w(String tag, String msg, Throwable error) {
    }
}
