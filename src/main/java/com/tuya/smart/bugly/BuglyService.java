/*
 * Crash-report service that sends log messages and caught exceptions to CrashReportUtils, writing
 * a short info log first. The deprecated methods do nothing, and isReportEnabled and isDebugMode
 * always return false.
 */
package com.tuya.smart.bugly;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.push.api.CrashReportService;

import unnamed.CrashReportUtils;

public class BuglyService extends CrashReportService {

    @Override
    public void logMessage(String msg) {
        postELog(msg);
    }

    @Override
    public void reportException(Throwable tr) {
        postCatchedException(tr);
    }

    @Deprecated
    public void initReporter() {
    }

    @Deprecated
    public boolean isReportEnabled() {
        return false;
    }

    /**
     * AppMethodBeat.i and AppMethodBeat.o form a pair with one shared id and wrap the body for
     * Matrix method tracing, so any new exit path still needs the matching o call.
     */
    public void postCatchedException(Throwable throwable) {
        AppMethodBeat.i(67713);
        L.i("BuglyService", "postCatchedException");
        CrashReportUtils.postCatchedException(throwable);
        AppMethodBeat.o(67713);
    }

    public void postELog(String message) {
        AppMethodBeat.i(67714);
        L.i("BuglyService", "postELog");
        // logMessage ends up here, so every logged message is posted as an error under the same
        // fixed key error_string.
        CrashReportUtils.postError("error_string", message);
        AppMethodBeat.o(67714);
    }

    @Deprecated
    public void setupContext(Context context) {
    }

    @Deprecated
    public boolean isDebugMode() {
        return false;
    }
}
