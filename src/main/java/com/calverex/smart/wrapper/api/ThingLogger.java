/*
 * Implements the utilscore ILogger by passing e, i and w calls to the same-named methods of L,
 * while d and v calls do nothing.
 */
package com.calverex.smart.wrapper.api;

import com.calverex.smart.android.common.utils.L;
import com.calverex.utilscore.logger.ILogger;

class ThingLogger implements ILogger {

    @Override
    public void d(String TAG, String msg) {

    }

    @Override
    public void e(String TAG, String msg) {
        L.e(TAG, msg);
    }

    @Override
    public void i(String TAG, String msg) {
        L.i(TAG, msg);
    }

    @Override
    public void v(String TAG, String msg) {

    }

    @Override
    public void w(String TAG, String msg) {
        L.w(TAG, msg);
    }

    @Override
    public void e(String TAG, String msg, Throwable tr) {
        // Unlike SmartLogger, the throwable is handed to L.e as its own argument instead of being
        // flattened into the message.
        L.e(TAG, msg, tr);
    }

}
