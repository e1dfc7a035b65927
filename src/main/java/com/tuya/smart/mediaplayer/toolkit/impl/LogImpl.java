package com.tuya.smart.mediaplayer.toolkit.impl;

import android.util.Log;

import com.tuya.smart.mediaplayer.toolkit.api.ILog;

/**
 * The toolkit's log when the builder sets none: the platform log.
 */
public class LogImpl implements ILog {
    @Override
    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
