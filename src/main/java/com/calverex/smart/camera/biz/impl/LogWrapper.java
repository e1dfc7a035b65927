/*
 * Adapts the logging interfaces of several camera, audio, P2P and video toolkits to the single L
 * logger, so the same object can be handed to each library. Every level method first checks one
 * shared enabled flag, and the numeric log method dispatches to those level methods.
 */
package com.calverex.smart.camera.biz.impl;

import androidx.annotation.NonNull;

import com.calverex.smart.audioengine.toolkit.api.ILog;
import com.calverex.smart.camera.utils.L;

public class LogWrapper implements ILog, com.calverex.smart.p2p.toolkit.api.ILog, com.calverex.smart.camera.ffmpeg.toolkit.api.ILog, com.calverex.smart.camera.toolkit.api.ILog, com.calverex.smart.avlogger.toolkit.api.ILog, com.calverex.smart.camera.base.api.ILog, com.calverex.smart.android.camera.sdk.api.ILog, com.calverex.smart.ipc.yuv.monitor.utils.log.ILog {
    /**
     * Starts true. Turning it off silences every method here, including the Throwable overload,
     * because each one checks it before calling L.
     */
    private boolean logEnabled = true;

    @Override
    public void d(String str, String str2) {
        if (this.logEnabled) {
            L.debug(str, str2);
        }
    }

    @Override
    public void e(String str, String str2) {
        if (this.logEnabled) {
            L.error(str, str2);
        }
    }

    @Override
    public void i(String str, String str2) {
        if (this.logEnabled) {
            L.info(str, str2);
        }
    }

    // Levels follow android.util.Log: 2 verbose ... 6 error
    @Override
    public void log(int i, @NonNull String str, @NonNull String str2) {
        if (i == 2) {
            v(str, str2);
            return;
        }
        if (i == 3) {
            d(str, str2);
            return;
        }
        if (i == 4) {
            i(str, str2);
        } else if (i == 5) {
            w(str, str2);
        } else {
            // Any level outside 2 to 6, for example 0 or 7, is dropped without logging.
            if (i != 6) {
                return;
            }
            e(str, str2);
        }
    }

    @Override
    public void setLogEnabled(boolean z) {
        this.logEnabled = z;
    }

    @Override
    public void v(String str, String str2) {
        if (this.logEnabled) {
            L.verbose(str, str2);
        }
    }

    @Override
    public void w(String str, String str2) {
        if (this.logEnabled) {
            L.warn(str, str2);
        }
    }

    @Override
    public void e(String str, String str2, Throwable th) {
        if (this.logEnabled) {
            // Uses the trace variant so the throwable's stack trace is logged with the message.
            L.errorWithTrace(str, str2, th);
        }
    }
}
