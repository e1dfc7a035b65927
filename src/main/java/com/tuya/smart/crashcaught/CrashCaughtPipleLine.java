/*
 * When run, initialises the shared CrashReporter instance with the application object that
 * MicroContext returns.
 */
package com.tuya.smart.crashcaught;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.MicroContext;
import unnamed.CrashReporter;

public class CrashCaughtPipleLine extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        CrashReporter.getInstance().init(MicroContext.getApplication());
    }
}
